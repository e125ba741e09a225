/*
 * Checked exception carrying the message of one parse problem; the parser wraps these in error
 * records rather than throwing them.
 */
package cz.evravan.client.search;

public class SearchUrlParserException extends Exception {

	public SearchUrlParserException() {
		super();
	}

	public SearchUrlParserException(String detailMessage) {
		super(detailMessage);
	}

	public SearchUrlParserException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SearchUrlParserException(Throwable throwable) {
		super(throwable);
	}

}
