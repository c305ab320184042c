/*
 * Splits the first 48 bytes of a buffer into twelve 4-byte raw fields, in the order they are
 * declared, and offers a hex formatter for such fields. No byte order is applied, and the fields
 * stay exactly as copied.
 */
package com.obvivik.scan;

import java.util.Formatter;

public class FileRecordParameters {
	byte[] FileRecordType = new byte[4];
	byte[] FileType = new byte[4];
	byte[] FileDetails = new byte[4];
	byte[] SourcenameLen = new byte[4];
	byte[] SourceNameOffset = new byte[4];
	byte[] DestNameLength = new byte[4];
	byte[] DestNameOffset = new byte[4];
	byte[] FileLength = new byte[4];
	byte[] FileOffset = new byte[4];
	byte[] OrigFileLen = new byte[4];
	byte[] MIMETypeLen = new byte[4];
	byte[] MIMETypePointer = new byte[4];
	
	/**
	 * Field n (counting from 0) comes from offsets 4*n to 4*n+3; a buffer shorter than 48 bytes
	 * throws IndexOutOfBoundsException.
	 */
	public FileRecordParameters(byte[] file){
		System.arraycopy(file, 0, this.FileRecordType, 0, 4);
		System.arraycopy(file, 4, this.FileType, 0, 4);
		System.arraycopy(file, 8, this.FileDetails, 0, 4);
		System.arraycopy(file, 12, this.SourcenameLen, 0, 4);
		System.arraycopy(file, 16, this.SourceNameOffset, 0, 4);
		System.arraycopy(file, 20, this.DestNameLength, 0, 4);
		System.arraycopy(file, 24, this.DestNameOffset, 0, 4);
		System.arraycopy(file, 28, this.FileLength, 0, 4);
		System.arraycopy(file, 32, this.FileOffset, 0, 4);
		System.arraycopy(file, 36, this.OrigFileLen, 0, 4);
		System.arraycopy(file, 40, this.MIMETypeLen, 0, 4);
		System.arraycopy(file, 44, this.MIMETypePointer, 0, 4);
	}
	
	 /**
	  * Zero bytes are dropped rather than printed as 00, and negative bytes still print as two
	  * digits, so {0x0a, 0x00, 0xff} gives "0aff".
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
