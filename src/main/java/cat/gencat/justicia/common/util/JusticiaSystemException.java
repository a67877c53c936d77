/*
 * Unchecked exception that only wraps another throwable as its cause.
 */
package cat.gencat.justicia.common.util;

public class JusticiaSystemException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JusticiaSystemException(Throwable causa) {
		super(causa);
	}

}
