/*
 * Checks SignatureScanner on the bundled signatures and on rows added by hand. It matches a file's
 * bytes, a package name, and SIS installers, including one whose embedded file is deflated. Rows
 * with bad data must be dropped, leaving size() at 0.
 */
package com.obvivik.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Deflater;

@RunWith(RobolectricTestRunner.class)
public class SignatureScannerTest {

    /** A SIS header (68 bytes) with app UID uid, one simple file record and its content. */
    static byte[] sis(int uid, boolean r6, byte[] stored, int origLen) {
        // The size is the 68-byte header, one 48-byte file record and the stored content.
        ByteBuffer b = ByteBuffer.allocate(68 + 48 + stored.length).order(ByteOrder.LITTLE_ENDIAN);
        // The UID goes at offset 0; r6 picks which of two fixed values goes at offset 4.
        b.putInt(0, uid).putInt(4, r6 ? 0x10003A12 : 0x1000006D).putInt(8, 0x10000419);
        // Offset 52 points at the single record, which starts right after the header at 68.
        b.putShort(20, (short) 1).putInt(52, 68);
        // The record gives the stored length, where the content starts (116 = 68 + 48) and the
        // unpacked length.
        b.putInt(68 + 28, stored.length).putInt(68 + 32, 116).putInt(68 + 36, origLen);
        b.position(116);
        b.put(stored);
        return b.array();
    }

    @Test
    public void bundledSignaturesMatchFilesSisInstallersAndPackages() throws Exception {
        SignatureScanner s = SignatureScanner.load(RuntimeEnvironment.getApplication());
        assertEquals(4, s.size());
        assertEquals(ScanTestSupport.HEX_THREAT, s.matchFile(ScanTestSupport.infectedFile("a/x.bin")));
        assertNull(s.matchFile(ScanTestSupport.writeFile("clean.txt", "nothing here".getBytes())));
        // Package matching ignores case.
        assertEquals("Test.Obvivik.PkgSample", s.matchPackage("COM.example.harmless.testthreat"));
        assertNull(s.matchPackage("com.example.clean"));
        // SIS application UID 0x12345678 is signature "78563412"
        assertEquals("Test.Obvivik.SisSample", s.matchSis(sis(0x12345678, false, new byte[4], 4)));
        // an R6 installer whose deflated embedded file holds a HEX signature
        byte[] inner = "xx OBVIVIK-HARMLESS-TEST-SIGNATURE-2 yy".getBytes("UTF-8");
        Deflater d = new Deflater();
        d.setInput(inner);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        while (!d.finished()) {
            // Deflates until the stream is finished; each call returns how many bytes it wrote to
            // buf.
            z.write(buf, 0, d.deflate(buf));
        }
        assertEquals("Test.Obvivik.HexSample2", s.matchSis(sis(0x01020304, true, z.toByteArray(), inner.length)));
        assertNull(s.matchSis(sis(0x01020304, false, "clean".getBytes(), 5)));
        // Ten zero bytes are shorter than the 68-byte header and match nothing.
        assertNull(s.matchSis(new byte[10]));
    }

    @Test
    public void badSignatureRowsAreIgnored() {
        SignatureScanner s = new SignatureScanner();
        // Odd-length hex, non-hex text, a blank package name and an unknown type are all refused.
        s.add("odd", "HEX", "abc");
        s.add("nothex", "HEX", "zz");
        s.add("empty", "PKG", " ");
        s.add("unknown", "OTHER", "00");
        assertEquals(0, s.size());
    }
}
