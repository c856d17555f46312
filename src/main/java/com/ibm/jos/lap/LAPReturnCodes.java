/*
 * Numeric status codes for the acceptance process. LAPStatus persists ACCEPTED, BYPASSED and
 * DECLINED, and returns UNAVAILABLE when the stored value is missing or not a number.
 */
package com.ibm.jos.lap;

public interface LAPReturnCodes {

	static final int CONTENTS_CHANGED		= 91;		// 'image changed'
	static final int NOT_DEFINED				= 0;
	static final int UNAVAILABLE				= 1;
	static final int DECLINED						= 3;
	static final int BYPASSED						= 5;
	static final int ACCEPTED						= 9;
	static final int LA_INPUT_ERROR			= 11;
	static final int LI_INPUT_ERROR			= 13;
	static final int URL_INPUT_ERROR		= 14;
	static final int LA_OUTPUT_ERROR 		= 15;
	static final int MISSING_ARGS_ERROR	= 17;
	static final int WRONG_ARGS_ERROR		= 18;
	static final int LA_PATH_ERROR			= 19;
	static final int STATUS_PATH_ERROR	= 20;
	static final int STATUS_MEDIA_ERROR	= 21;

}
