package me.Weltero.hyclient.culling.access;

/**
 * The culling access interface
 */
public interface Cullable {

    /**
     * Updates the cullable entity with the last time it was seen
     */
    void setTimeout();

    /**
     * Wether this entity will be always rendered or not
     *
     * @return Force visibility state
     */
    boolean isForcedVisible();

    /**
     * Sets the culled state
     *
     * @param culled Culling state
     */
    void setCulled(boolean culled);

    /**
     * If the entity is culled
     *
     * @return culled state
     */
    boolean isCulled();

    /**
     * Sets if the entity is out of the camera view
     *
     * @param outOfCamera In camera state
     */
    void setOutOfCamera(boolean outOfCamera);

    /**
     * If the entity is out of the camera view
     *
     * @return In camera state
     */
    boolean isOutOfCamera();
}
