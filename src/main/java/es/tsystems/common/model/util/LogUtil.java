/*
 * Static logging front end over Commons Logging. Each call looks up the logger named after the
 * runtime class of the object passed in, then forwards the message at the chosen level.
 */
package es.tsystems.common.model.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogUtil {

	/**
	 * Uses getClass, so a subclass instance logs under its own class, and a null origen throws
	 * NullPointerException.
	 */
	private static Log log(Object origen) {
		return LogFactory.getLog(origen.getClass());
	}

	public static void debug(Object origen, Object missatge) {
		log(origen).debug(missatge);
	}

	public static void info(Object origen, Object missatge) {
		log(origen).info(missatge);
	}

	public static void error(Object origen, Object missatge) {
		log(origen).error(missatge);
	}

	public static void error(Object origen, Object missatge, Throwable e) {
		log(origen).error(missatge, e);
	}

}
