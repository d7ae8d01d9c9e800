/*
 * Validates one argument, throwing APSCloudException that names it when it is null or when it is
 * not an instance of testClass.
 */
package com.solroro.aps;

class APSPrivateCloudUtils {
	
	static void requireArgument(Object arg, String name, Class<?> testClass) throws APSCloudException {
		if (arg == null) {
			throw new APSCloudException("InvalidArgument: Argument '" + name + "' was not provided!");
		}
		else if (!testClass.isInstance(arg)) {
			throw new APSCloudException("InvalidArgument: Expected: '" + testClass.getName() + "', was: '" + arg.getClass().getName() + "' for: '" + name + "'");
		}
	}
}
