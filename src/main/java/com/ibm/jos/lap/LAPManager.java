package com.ibm.jos.lap;

/**
 * Receives status changes of the license acceptance process.
 */
public interface LAPManager {

	/**
	 * Called with the new status code whenever the process status changes.
	 */
	public void statusChanged(int status);

}
