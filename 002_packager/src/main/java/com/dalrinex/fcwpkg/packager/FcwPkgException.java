package com.dalrinex.fcwpkg.packager;

/**
 * Checked error of the stream natives. The native library raises it with JNI ThrowNew, so the
 * message constructor is the one it uses.
 */
public class FcwPkgException extends Exception {

	public FcwPkgException(String message) {
		super(message);
	}
}
