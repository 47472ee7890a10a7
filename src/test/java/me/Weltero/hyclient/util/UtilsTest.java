/*
 * Checks the Roman numeral parser and two Utils helpers on small inputs. The cases cover
 * subtraction of a smaller numeral, an unzip that keeps only named folders and drops the archive's
 * top folder, and null JSON for a file that is missing or empty.
 */
package me.Weltero.hyclient.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilsTest {

    @Test
    void romanNumeralsSubtractASmallerNumeralBeforeALargerOne() {
        assertEquals(4, RomanNumbers.romanToArabic("IV"));
        assertEquals(9, RomanNumbers.romanToArabic("IX"));
        assertEquals(7, RomanNumbers.romanToArabic("VII"));
        // 1000 + (1000 - 100) + (100 - 10) + (5 - 1) gives 1994.
        assertEquals(1994, RomanNumbers.romanToArabic("MCMXCIV"));
    }

    @Test
    void unzipKeepsOnlyTheNamedFoldersWithoutTheTopFolder(@TempDir File dir) throws Exception {
        File zip = new File(dir, "repo.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Every entry sits under one top folder, repo-master, which the unzip must strip from
            // each path.
            for (String name : new String[] {"repo-master/items/A.json", "repo-master/constants/enchants.json", "repo-master/README.md", "repo-master/other/B.json"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write("{}".getBytes());
                out.closeEntry();
            }
        }
        File dest = new File(dir, "temp");
        // The names after the destination are the folders to keep. A top-level file such as
        // README.md is left out too.
        Utils.unzipIgnoreFirstFolder(zip.getPath(), dest.getPath(), "constants", "items");
        assertTrue(new File(dest, "items/A.json").isFile());
        assertTrue(new File(dest, "constants/enchants.json").isFile());
        assertFalse(new File(dest, "README.md").exists());
        assertFalse(new File(dest, "other").exists());
    }

    @Test
    void jsonFromAMissingOrEmptyFileIsNull(@TempDir File dir) throws Exception {
        // Both cases give null rather than throwing.
        assertNull(Utils.getJsonFromFile(new File(dir, "missing.json")));
        File empty = new File(dir, "empty.json");
        empty.createNewFile();
        assertNull(Utils.getJsonFromFile(empty));
    }
}
