/*
 * Formats bytes as uppercase hex, two digits each: {0x04,(byte)0xA1} gives "04A1".
 */
package fr.torberia.damien.zorilla;

public class Util {
	public static String byteArrayToHexString(byte[] octets) {
		StringBuilder s=new StringBuilder();
		for(byte b:octets) s.append(String.format("%02X",b));
		return s.toString();
	}
}
