package daldeto.hyperatlas.ui.components;

import java.util.Locale;

/**
 * One queued name edit: the new name of a stock in a language.
 */
public class TripletLang {

	private String _stockCode;

	private Locale _langCode;

	private String _value;

	public TripletLang(String stockCode, Locale lang, String value) {
		this._stockCode = stockCode;
		this._langCode = lang;
		this._value = value;
	}

	public String get_stockCode() {
		return _stockCode;
	}

	public Locale get_langCode() {
		return _langCode;
	}

	public String get_value() {
		return _value;
	}
}
