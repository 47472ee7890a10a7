package me.Weltero.hyclient.culling;

/**
 * The info about the culling system, this is only used to output
 */
public class CullingInfo {

    /**
     * Single eagerly created instance. The counters are plain public fields, so the code that
     * updates them also resets them.
     */
    private static CullingInfo i = new CullingInfo();

    public static CullingInfo get() {
        return i;
    }

    /**
     * The amount of entities skipped by culling
     */
    public int skipped = 0;

    /**
     * The amount of entities rendered, aka the number not culled
     */
    public int rendered = 0;

    /**
     * The amount of block entities skipped by culling
     */
    public int blockEntitySkipped = 0;

    /**
     * The amount of block entities rendered, aka the number not culled
     */
    public int blockEntityRendered = 0;

}
