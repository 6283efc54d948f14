/*
 * Returns the MD5 hash of a string's UTF-8 bytes as 32 lowercase hex digits.
 */
package com.talsavik.slogisticssq.util;

import java.security.MessageDigest;

public final class Md5Util {

	public static String md5(String str) throws Exception {
		
		MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.getDigestLength();
		digest.reset();
		digest.update(str.getBytes("UTF-8"));

		byte[] hash = digest.digest();
		StringBuffer hexString = new StringBuffer( hash.length*2 );
		for ( int i = 0; i < hash.length; i++ ) 
		{
			int intVal = hash[i] & 0xff; 
			// toHexString drops leading zeros, so bytes below 0x10 get a "0" first; for example,
			// 0x0a becomes "0a".
			if ( intVal < 0x10 )
			{
				hexString.append("0");
			}
			hexString.append( Integer.toHexString( intVal ) );
		}
		return hexString.toString().toString();
		
	}

}
