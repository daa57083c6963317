package com.obnenix.studio.error;

/**
 * The sole purpose of this class is to provide an easy way to
 * throw errors while programming. Here is an example:
 *
 * Instead of this:
 *
 *      throw new AppException(null, "12345", "Something went wrong");
 *
 * You can just do this:
 *
 *      ThrowError.doThrow(null, "12345", "Something went wrong");
 *
 *
 */
public class ThrowError {

    /**
     * Always throws; being void, the compiler cannot tell, so callers may still need their own
     * return or throw.
     */
    public static void doThrow(Throwable cause, String errorCode, String errorText){
        throw new AppException(cause, errorCode, errorText);
    }

}
