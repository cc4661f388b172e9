// Stand-in for the MoPub SDK: the log levels that a configuration can ask for.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { DEBUG, INFO }
}
