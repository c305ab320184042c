package com.obvivik.scan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvivik.database.VirusDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Matches files, byte buffers and package names against the rows of virusTable (ID, Name, Type,
 * Signature). Type says how Signature is compared:
 * "HEX" - lowercase hex of a byte sequence that must occur in the content;
 * "SIS" - the application UID of a Symbian .SIS installer as SISHeader.bytesToHexString gives it;
 * "PKG" - an installed package name (compared ignoring case).
 */
public class SignatureScanner {

    public static final String TYPE_HEX = "HEX";
    public static final String TYPE_SIS = "SIS";
    public static final String TYPE_PACKAGE = "PKG";

    /** Files are read up to this size; the rest is not examined. */
    static final int MAX_READ = 8 * 1024 * 1024;
    /** Third UID of every SIS file (offset 8). */
    static final int SIS_UID = 0x10000419;
    /** Second UID of an EPOC R6 SIS file, whose embedded files are deflated. */
    static final int SIS_UID_R6 = 0x10003A12;
    static final int SIS_HEADER_SIZE = 68;
    static final int OPTION_NOT_COMPRESSED = 0x0008;

    final List<String> hexNames = new ArrayList<>();
    final List<byte[]> hexPatterns = new ArrayList<>();
    final List<String> sisNames = new ArrayList<>();
    final List<String> sisUids = new ArrayList<>();
    final List<String> packageNames = new ArrayList<>();
    final List<String> packages = new ArrayList<>();

    /** Reads every signature of the virus database; an unreadable database gives no signatures. */
    public static SignatureScanner load(Context context) {
        SignatureScanner scanner = new SignatureScanner();
        VirusDatabase db = VirusDatabase.getInstance(context);
        Cursor c = null;
        try {
            SQLiteDatabase sql = db.openDatabase();
            c = sql.query("virusTable", new String[]{"Name", "Type", "Signature"},
                    null, null, null, null, null);
            while (c.moveToNext()) {
                scanner.add(c.getString(0), c.getString(1), c.getString(2));
            }
        } catch (Exception e) {
            Log.e("SignatureScanner", "virus database not readable", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return scanner;
    }

    void add(String name, String type, String signature) {
        if (name == null || type == null || signature == null || signature.trim().length() == 0) {
            return;
        }
        signature = signature.trim();
        if (TYPE_HEX.equalsIgnoreCase(type)) {
            byte[] pattern = hexToBytes(signature);
            if (pattern != null) {
                hexNames.add(name);
                hexPatterns.add(pattern);
            }
        } else if (TYPE_SIS.equalsIgnoreCase(type)) {
            sisNames.add(name);
            sisUids.add(signature.toLowerCase());
        } else if (TYPE_PACKAGE.equalsIgnoreCase(type)) {
            packageNames.add(name);
            packages.add(signature);
        }
    }

    public int size() {
        return hexPatterns.size() + sisUids.size() + packages.size();
    }

    /** Name of the threat whose PKG signature is this package, or null. */
    public String matchPackage(String packageName) {
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).equalsIgnoreCase(packageName)) {
                return packageNames.get(i);
            }
        }
        return null;
    }

    /** Name of the first threat found in the file, or null (also for unreadable files). */
    public String matchFile(File file) {
        if (file == null || !file.isFile() || !file.canRead()) {
            return null;
        }
        try {
            byte[] data = readHead(file);
            String found = matchSis(data);
            return found != null ? found : matchBytes(data, 0, data.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** Name of the first HEX signature occurring in data[off, off+len), or null. */
    public String matchBytes(byte[] data, int off, int len) {
        for (int i = 0; i < hexPatterns.size(); i++) {
            if (indexOf(data, off, len, hexPatterns.get(i)) >= 0) {
                return hexNames.get(i);
            }
        }
        return null;
    }

    /**
     * For a SIS installer: the threat whose SIS signature is its application UID, else the first
     * HEX signature found in one of its embedded files (inflated for R6 unless stored
     * uncompressed). Null for other data.
     */
    String matchSis(byte[] data) {
        if (data.length < SIS_HEADER_SIZE || readInt(data, 8) != SIS_UID) {
            return null;
        }
        SISHeader header = new SISHeader(data);
        String uid = SISHeader.bytesToHexString(header.uid0);
        for (int i = 0; i < sisUids.size(); i++) {
            if (sisUids.get(i).equals(uid)) {
                return sisNames.get(i);
            }
        }
        boolean r6 = readInt(header.uid1, 0) == SIS_UID_R6;
        boolean compressed = r6 && (readShort(header.Options, 0) & OPTION_NOT_COMPRESSED) == 0;
        int files = readShort(header.NoOfFiles, 0);
        int record = readInt(header.FileRecordsPointer, 0);
        // Simple file records (type 0) are 48 bytes in R6 and 36 bytes before; other record
        // types have other layouts, so the walk stops there.
        int recordSize = r6 ? 48 : 36;
        for (int i = 0; i < files && record >= 0 && record + 48 <= data.length; i++) {
            FileRecordParameters rec = new FileRecordParameters(slice(data, record, 48));
            if (readInt(rec.FileRecordType, 0) != 0) {
                break;
            }
            int offset = readInt(rec.FileOffset, 0);
            int length = readInt(rec.FileLength, 0);
            if (offset >= 0 && length > 0 && offset + length <= data.length && offset + length > 0) {
                byte[] content = slice(data, offset, length);
                if (compressed) {
                    content = inflate(content, readInt(rec.OrigFileLen, 0));
                }
                String found = content == null ? null : matchBytes(content, 0, content.length);
                if (found != null) {
                    return found;
                }
            }
            record += recordSize;
        }
        return null;
    }

    static byte[] readHead(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while (out.size() < MAX_READ && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static byte[] inflate(byte[] data, int expected) {
        if (expected <= 0 || expected > MAX_READ) {
            return null;
        }
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            byte[] out = new byte[expected];
            int n = inflater.inflate(out);
            return n == expected ? out : slice(out, 0, n);
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    static byte[] slice(byte[] data, int off, int len) {
        byte[] out = new byte[len];
        System.arraycopy(data, off, out, 0, len);
        return out;
    }

    /** Little-endian 32-bit value at off. */
    static int readInt(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16
                | (b[off + 3] & 0xff) << 24;
    }

    /** Little-endian 16-bit value at off. */
    static int readShort(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    static int indexOf(byte[] data, int off, int len, byte[] pattern) {
        int end = off + len - pattern.length;
        outer:
        for (int i = off; i <= end; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Null for an odd length or a non-hex character. */
    static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }
}
