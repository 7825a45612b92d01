/*
 * Checks the MD5 helpers against fixed lowercase hex digests, including non-ASCII text hashed from
 * its UTF-8 bytes. A file's digest must equal that of the same bytes given as a string, and a
 * missing file gives an empty string. StringUtils.utf8Encode must percent-encode only non-ASCII
 * characters.
 */
package com.youku.framework.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MD5UtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void digestsAreLowercaseHexOfTheUtf8BytesOrOfTheFile() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.md5Low32(""));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5Utils.md5("中文"));

        File file = tmp.newFile("a.zip");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes("UTF-8"));
        out.close();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5file(file.getAbsolutePath()));
        assertEquals("", MD5Utils.md5file(new File(tmp.getRoot(), "missing").getAbsolutePath()));
    }

    @Test
    public void utf8EncodeEncodesOnlyTextBeyondAscii() {
        assertEquals("a=b&c", StringUtils.utf8Encode("a=b&c"));
        // The one character becomes its three UTF-8 bytes, each written as %XX in capitals.
        assertEquals("%E4%B8%AD", StringUtils.utf8Encode("中"));
    }
}
