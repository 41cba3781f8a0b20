/* Stand-in for the host platform's logger factory; hands on to slf4j. */
package kd.bos.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerBuilder {

    public static Logger gotLogger(Class<?> clazz) {
        return LoggerFactory.getLogger(clazz);
    }
}
