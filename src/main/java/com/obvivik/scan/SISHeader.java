/*
 * Copies the first 68 bytes of a buffer into 23 raw fields of 2 or 4 bytes each, laid back to back
 * with no gaps. It also offers the same zero-skipping hex formatter as FileRecordParameters.
 * Values are kept as copied bytes; nothing here turns them into numbers or checks them.
 */
package com.obvivik.scan;

import java.util.Formatter;

public class SISHeader {
	byte uid0[] = new byte[4];
	byte uid1[] = new byte[4];
	byte uid2[] = new byte[4];
	byte uid3[] = new byte[4];
	byte Checksum[] = new byte[2];
	byte NoOfLanguages[] = new byte[2];
	byte NoOfFiles[] = new byte[2];
	byte NoOfReq[] = new byte[2];
	byte InstLan[] = new byte[2];
	byte InstFile[] = new byte[2];
	byte InstDrive[] = new byte[2];
	byte InstCapabilities[] = new byte[2];
	byte InstallerVer[] = new byte[4];
	byte Options[] = new byte[2];
	byte Type[] = new byte[2];
	byte MajorVer[] = new byte[2];
	byte MinorVer[] = new byte[2];
	byte Variant[] = new byte[4];
	byte LangPointer[] = new byte[4];
	byte FileRecordsPointer[] = new byte[4];
	byte ReqPointer[] = new byte[4];
	byte CertiPointer[] = new byte[4];
	byte CompoNamePointer[] = new byte[4];
	
	/**
	 * Offsets follow the field widths. Four 4-byte fields fill 0 to 15, eight 2-byte fields fill
	 * 16 to 31, InstallerVer sits at 32, four 2-byte fields run from 36, and six 4-byte fields run
	 * from 44 to 67. A buffer under 68 bytes throws IndexOutOfBoundsException.
	 */
	public SISHeader(byte[] data){
		System.arraycopy(data, 0, uid0, 0, 4);
		System.arraycopy(data, 4, uid1, 0, 4);
		System.arraycopy(data, 8, uid2, 0, 4);
		System.arraycopy(data, 12, uid3, 0, 4);
		System.arraycopy(data, 16, Checksum, 0, 2);
		System.arraycopy(data, 18, NoOfLanguages, 0, 2);
		System.arraycopy(data, 20, NoOfFiles, 0, 2);
		System.arraycopy(data, 22, NoOfReq, 0, 2);
		System.arraycopy(data, 24, InstLan, 0, 2);
		System.arraycopy(data, 26, InstFile, 0, 2);
		System.arraycopy(data, 28, InstDrive, 0, 2);
		System.arraycopy(data, 30, InstCapabilities, 0, 2);
		System.arraycopy(data, 32, InstallerVer, 0, 4);
		System.arraycopy(data, 36, Options, 0, 2);
		System.arraycopy(data, 38, Type, 0, 2);
		System.arraycopy(data, 40, MajorVer, 0, 2);
		System.arraycopy(data, 42, MinorVer, 0, 2);
		System.arraycopy(data, 44, Variant, 0, 4);
		System.arraycopy(data, 48, LangPointer, 0, 4);
		System.arraycopy(data, 52, FileRecordsPointer, 0, 4);
		System.arraycopy(data, 56, ReqPointer, 0, 4);
		System.arraycopy(data, 60, CertiPointer, 0, 4);
		System.arraycopy(data, 64, CompoNamePointer, 0, 4);
	}
	
	/**
	 * Zero bytes are skipped, so {0x00, 0x05} and {0x05, 0x00} both give "05", and field position
	 * cannot be recovered from the text.
	 */
	public static String bytesToHexString(byte[] bytes){
		StringBuilder sb = new StringBuilder(bytes.length * 2);
	    
	    Formatter formatter = new Formatter(sb);
	    for (byte b : bytes) {
	        if (b!=0)
	        {
	        	formatter.format("%02x", b);
	        }
	    }
	    return sb.toString();
	}
}
