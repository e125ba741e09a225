/*
 * Turns a property-search URL into an ISearchProperties object, collecting problems as error
 * records instead of throwing them. parse() runs parsePath and then parseQuery. The first path
 * segment sets the offer type, and later segments set the kind, the price or the location. Each
 * query key is then dispatched to a helper in URL order. Both steps write into the one
 * searchProperties object and append to the one errors list, so the path must go first: the price
 * unit and the 'd' query depend on the offer type and kind it sets.
 */
package cz.evravan.client.search;

import cz.evravan.client.search.enumerations.AdditionalParameter;
import cz.evravan.client.search.enumerations.BuildingType;
import cz.evravan.client.search.enumerations.CommercialKind;
import cz.evravan.client.search.enumerations.EnumValue;
import cz.evravan.client.search.enumerations.FlatDisposition;
import cz.evravan.client.search.enumerations.FlatOwnership;
import cz.evravan.client.search.enumerations.HouseDisposition;
import cz.evravan.client.search.enumerations.Kind;
import cz.evravan.client.search.enumerations.Limitation;
import cz.evravan.client.search.enumerations.OfferType;
import cz.evravan.client.search.enumerations.RentUnit;
import cz.evravan.client.search.enumerations.SaleUnit;
import cz.evravan.client.search.enumerations.Sorting;
import cz.evravan.client.search.enumerations.kinds.Cottage;
import cz.evravan.client.search.enumerations.kinds.House;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class SearchUrlParser {
	/**
	 * Wraps one problem found while parsing; these are gathered in errors rather than thrown, so
	 * parsing continues past bad parts.
	 */
	public static class ParserError {
		public SearchUrlParserException error;

		public ParserError(SearchUrlParserException error) {
			super();
			this.error = error;
		}

		public SearchUrlParserException getError() {
			return error;
		}

	}

	/**
	 * Parsed once in the constructor; parsePath reads its raw path and parseQuery its raw query,
	 * so segments and values are decoded here rather than by URI.
	 */
	public URI uri;
	public ArrayList<ParserError> errors;
	/**
	 * Target of every parse step; a second call to parse() writes into the same object and appends
	 * to the same errors list again.
	 */
	public ISearchProperties searchProperties;

	/**
	 * Query keys accepted with no effect and no error; any other key not handled in parseQuery is
	 * reported as unknown.
	 */
	public String[] ignoredQueries = { "mapzoom", "maphled", "maptxt", "maprad", "maprat", "m", "c", "prfnazev",
			"period" };

	public SearchUrlParser(String url) {
		try {
			this.uri = new URI(url);
		} catch (URISyntaxException e) {
			throw new RuntimeException("This search contains error in URL.");
		}
		this.errors = new ArrayList<ParserError>();
		this.searchProperties = new SearchProperties();
	}

	private void addError(String error) {
		errors.add(new ParserError(new SearchUrlParserException(error)));
	}

	/**
	 * Decodes percent escapes and '+' as UTF-8; if the charset lookup fails, the text is returned
	 * as given.
	 */
	private String decode(String text) {
		try {
			text = URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {}

		return text;
	}

	/**
	 * Splits on '/', dropping empty pieces and decoding each one: "/prodej//byty/" gives [prodej,
	 * byty].
	 */
	private List<String> getPathSegments(String path) {
		List<String> result = new ArrayList<String>();
		int start = 0;
		int end;
		while ((end = path.indexOf('/', start)) > -1) {
			if (start < end)
				result.add(decode(path.substring(start, end)));
			start = end + 1;
		}
		if (start < path.length())
			result.add(decode(path.substring(start)));
		return result;
	}

	/**
	 * Splits on '&' and on the first '=' of each pair, decoding only the values. A key without '='
	 * maps to "" and an empty key is dropped, so "a=1&b&=x" gives {a=1, b=}. A repeated key keeps
	 * its first position but takes the last value.
	 */
	private Map<String, String> getQueries(String query) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (query == null || query.length() == 0) {
			return result;
		}
		int last = 0;
		int i;
		while (true) {
			i = query.indexOf('&', last);
			int p = i != -1 ? i : query.length();
			// An '=' past the next '&' belongs to a later pair, so this pair is treated as having
			// no value.
			int e = query.indexOf('=', last);
			if (e > p || e == -1) {
				e = p;
			}
			String s = query.substring(last, e);
			if (StringUtils.isNotEmpty(s)) {
				if (e == p) {
					result.put(s, "");
				} else {
					result.put(s, decode(query.substring(e + 1, p)));
				}
			}
			if (i == -1) {
				break;
			}
			last = i + 1;
		}

		return result;
	}

	private boolean isIgnored(String key) {
		for (String query : ignoredQueries) {
			if (query.equals(key)) {
				return true;
			}
		}
		return false;
	}

	public static ISearchProperties parse(String url) {
		return new SearchUrlParser(url).parse();
	}

	/**
	 * Only the first AdditionalParameter whose value starts with the key letter is checked. The
	 * codes are sorted in place and appended to the letter, so 'P' with [13, 11] becomes "P1113"
	 * and must equal that value exactly. Returns true whenever the letter is known, even when
	 * nothing is added, so that case adds no error.
	 */
	private boolean parseAdditionalParameters(Map.Entry<Character, List<Integer>> entry) {
		for (AdditionalParameter parameter : AdditionalParameter.getValues()) {
			if (parameter.getValue().charAt(0) == entry.getKey().charValue()) {
				Collections.sort(entry.getValue());
				String expectedValue = entry.getKey() + StringUtils.join(entry.getValue(), "");
				if (parameter.getValue().equals(expectedValue)) {
					AdditionalParameter[] old = searchProperties.getAdditionalParameters();
					AdditionalParameter[] added = ArrayUtils.add(
							old == null ? new AdditionalParameter[0] : old,
							parameter);
					searchProperties.setAdditionalParameters(added);
				}

				return true;
			}
		}
		return false;
	}

	private Double parseDouble(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Codes start at 11, so code 11 is index 0. Indexes in [0, max) are kept, merged and sorted,
	 * so [13, 11, 13] gives [0, 2]; any other code adds an error.
	 */
	private int[] parseExtraIntegerParameter(char paramKey, List<Integer> codes, int max) {
		HashSet<Integer> result = new HashSet<Integer>();
		for (Integer code : codes) {
			int index = code - 11;
			if (index < max && index >= 0)
				result.add(index);
			else
				addError("Parameter [" + paramKey + "] with unknown value [" + code + "]");
		}
		int[] integers = new int[result.size()];
		int j = 0;
		for (int i : result)
			integers[j++] = i;

		Arrays.sort(integers);
		return integers;
	}

	/**
	 * Maps codes to enum constants by value. A code with no direct match starts a run: the
	 * following codes are joined, as decimal text when the values are strings or as number * 100 +
	 * code otherwise, and each prefix is tried, so integer codes [12, 34, 56] try 12, 1234 and
	 * 123456. The run always reaches the end of codes. Scanning resumes after the last code that
	 * completed a match, or else after the reported code alone. values must be non-empty, because
	 * values[0] picks the mode.
	 */
	private <T extends EnumValue<U>, U> Set<T> parseExtraParameter(char key, List<Integer> codes, T[] values) {
		Class<?> valueType = values[0].getValue().getClass();
		HashSet<T> result = new HashSet<T>();
		for (int i = 0; i < codes.size(); i++) {
			Integer code = codes.get(i);
			boolean found = false;
			for (T t : values) {
				// There is no break here, so every constant sharing the value is added.
				if (code.equals(t.getValue())) {
					result.add(t);
					found = true;
				}
			}
			if (!found) {
				Integer number = 0;
				String letters = "";
				int m = i;
				for (; i < codes.size(); i++) {
					Object input;
					if (valueType.equals(String.class)) {
						letters += String.valueOf(codes.get(i));
						input = letters;
					} else {
						number = number * 100 + codes.get(i);
						input = number;
					}

					for (T t : values) {
						if (input.equals(t.getValue())) {
							result.add(t);
							m = i;
							found = true;
							break;
						}
					}
				}
				if (!found) {
					addError("Parameter [" + key + "] with unknown value [" + code + "]");
				}
				i = m;
			}
		}
		return result;
	}

	/**
	 * The keys come from a HashMap, so letters are handled in no fixed order. Only the D and E
	 * results are sorted by value; the other enum arrays keep set order. Letters not listed here
	 * fall through to the additional parameters and are reported only if none of those starts with
	 * that letter.
	 */
	private void parseExtraParameters(String part) {
		for (Map.Entry<Character, List<Integer>> entry : parseExtraParametersIntoStructure(part).entrySet()) {
			if (entry.getKey() == 'j') {
				Set<Cottage> cottages = parseExtraParameter(entry.getKey(), entry.getValue(),
						Cottage.values());
				searchProperties.setCottages(cottages.toArray(new Cottage[cottages.size()]));
			} else if (entry.getKey() == 'N') {
				Set<FlatOwnership> flatOwnerships = parseExtraParameter(entry.getKey(), entry.getValue(),
						FlatOwnership.values());
				searchProperties
						.setFlatOwnerships(flatOwnerships.toArray(new FlatOwnership[flatOwnerships.size()]));
			} else if (entry.getKey() == 'Q') {
				Set<BuildingType> buildingTypes = parseExtraParameter(entry.getKey(), entry.getValue(),
						BuildingType.values());
				searchProperties.setBuildingTypes(buildingTypes.toArray(new BuildingType[buildingTypes
						.size()]));
			} else if (entry.getKey() == 'k') {
				Set<CommercialKind> commercialKinds = parseExtraParameter(entry.getKey(), entry.getValue(),
						CommercialKind.values());
				searchProperties.setCommercialKinds(commercialKinds
						.toArray(new CommercialKind[commercialKinds.size()]));
			} else if (entry.getKey() == 'D') {
				Set<FlatDisposition> flatDispositions = parseExtraParameter(entry.getKey(),
						entry.getValue(), FlatDisposition.values());
				FlatDisposition[] array = flatDispositions.toArray(new FlatDisposition[flatDispositions
						.size()]);
				searchProperties.setFlatDispositions(sortEnumArray(array));
			} else if (entry.getKey() == 'F') {
				searchProperties.setFlatSpace(parseExtraIntegerParameter(entry.getKey(),
						entry.getValue(), ParameterConstants.FLAT_SPACE_MAX_COUNT));
			} else if (entry.getKey() == 'J') {
				searchProperties.setHouseSpace(parseExtraIntegerParameter(entry.getKey(),
						entry.getValue(), ParameterConstants.HOUSE_SPACE_MAX_COUNT));
			} else if (entry.getKey() == 'E') {
				Set<HouseDisposition> dispositions = parseExtraParameter(entry.getKey(), entry.getValue(),
						HouseDisposition.values());
				HouseDisposition[] array = dispositions.toArray(new HouseDisposition[dispositions.size()]);
				searchProperties.setHouseDispositions(sortEnumArray(array));
			} else if (entry.getKey() == 'L') {
				searchProperties.setLandSize(parseExtraIntegerParameter(entry.getKey(), entry.getValue(), ParameterConstants.LAND_SIZE_MAX_COUNT));
			} else if (entry.getKey() == 'l') {
				searchProperties.setCommercialSpace(parseExtraIntegerParameter(entry.getKey(),
						entry.getValue(), ParameterConstants.COMMERCIAL_SPACE_MAX_COUNT));
			} else if (!parseAdditionalParameters(entry)) {
				addError("Unsupported parameter [" + entry.getKey() + "] with value [" + entry.getValue()
						+ "]");
			}
		}
	}

	/**
	 * Reads letter keys, each followed by two-digit codes: "D1113F12" gives {D=[11, 13], F=[12]}.
	 * A repeated key starts a fresh list that replaces the earlier one, a trailing single digit is
	 * dropped, and a key at the very end gets an empty list.
	 */
	private HashMap<Character, List<Integer>> parseExtraParametersIntoStructure(String part) {
		char[] chars = part.toCharArray();
		int end = chars.length;
		HashMap<Character, List<Integer>> result = new HashMap<Character, List<Integer>>();
		for (int i = 0; i < end; i++) {
			char c = chars[i];
			List<Integer> list = new ArrayList<Integer>();
			result.put(c, list);
			if (++i >= end)
				break;
			char following = chars[i];
			while (i < end && Character.isDigit(following)) {
				if (i + 1 >= end)
					break;
				try {
					Integer n = Integer.parseInt(chars[i] + "" + chars[i + 1]);
					list.add(n);
				} catch (NumberFormatException e) {}
				i += 2;
				if (i >= end)
					break;
				following = chars[i];
			}
			// The digit loop stopped on the next key letter; stepping back lets the for's i++ land
			// on it. Any other stopping character is skipped.
			if (Character.isLetter(following)) {
				i--;
			}
		}

		return result;
	}

	private void parseFulltext(String value) {
		this.searchProperties.setFulltext(value);
	}

	private int parseInt(String intString) {
		try {
			return Integer.parseInt(intString);
		} catch (NumberFormatException e) {}
		return 0;
	}

	/**
	 * Splits on commas and silently drops parts that are not integers. The values are applied only
	 * when the path has already set the kind to Houses; otherwise they are ignored without an
	 * error.
	 */
	private void parseKindParameter(String param) {
		String[] numbers = param.split(",");
		List<Integer> intNumbers = new ArrayList<Integer>(numbers.length);
		for (String num : numbers)
			try {
				intNumbers.add(Integer.parseInt(num));
			} catch (NumberFormatException e) {}

		if (searchProperties.getKind() == Kind.Houses) {
			Set<House> houses = parseExtraParameter('d', intNumbers, House.values());
			searchProperties.setHouses(houses.toArray(new House[houses.size()]));
		}
	}

	private void parseLimitations(String part) {
		// Each known character calls setLimitation, so when there are several the last one wins;
		// each unknown character adds an error.
		for (char c : part.toCharArray()) {
			boolean found = false;
			for (Limitation limitation : Limitation.getValues()) {
				if (limitation.getValue().charValue() == c) {
					searchProperties.setLimitation(limitation);
					found = true;
					break;
				}
			}
			if (!found)
				addError("This limitation is not known [" + c + "]");
		}
	}

	/**
	 * Segment 0 is always read as the offer type, even when it is a kind word, so "/byty" gives an
	 * error and sets no kind.
	 */
	private void parsePath() {
		List<String> paths = getPathSegments(uri.getRawPath());
		for (int i = 0, pathsSize = paths.size(); i < pathsSize; i++) {
			String current = paths.get(i);
			if (i == 0) {
				switch (current) {
				case "prodej":
					searchProperties.setOfferType(OfferType.Sale);
					break;
				case "pronajem":
					searchProperties.setOfferType(OfferType.Rent);
					break;
				default:
					addError("First path segment must be prodej or pronajem, [" + current
							+ "] is not supported.");
					break;
				}
				continue;
			}
			if (current.equals("byty"))
				searchProperties.setKind(Kind.Flats);
			else if (current.equals("domy"))
				searchProperties.setKind(Kind.Houses);
			else if (current.equals("rekreace"))
				searchProperties.setKind(Kind.Cottages);
			else if (current.equals("pozemky"))
				searchProperties.setKind(Kind.Lands);
			else if (current.equals("komercni"))
				searchProperties.setKind(Kind.Commercials);
			else if (current.equals("ostatni"))
				searchProperties.setKind(Kind.Others);
			else if ("V-teto-lokalite".equals(current) || current.startsWith("profil-")) {
				continue;
			} else if (current.startsWith("cena-"))
				parsePrice(current);
			else {
				// Any unrecognised segment is taken as the location, so when there are several the
				// last one wins, and it clears the my-location flag.
				searchProperties.setLocation(current);
				searchProperties.setMyLocation(false);
			}
		}
	}

	/**
	 * Expects "cena-FROM-TO-UNIT": "cena-1000000-0-1" gives from 1000000, to -1, unit code 1. Zero
	 * or unparsable bounds become -1, and a missing value is read as 0 ("cena-1000000" gives an
	 * unknown unit error). Any offer type other than Rent is stored as a sale price.
	 */
	private void parsePrice(String part) {
		// Pads to four parts with null, which parseInt turns into 0; parts beyond the fourth are
		// ignored, so "cena-1-2-3-9" still reads unit 3.
		String[] pathPrices = Arrays.copyOf(part.split("-"), 4);

		int priceFrom = parseInt(pathPrices[1]);
		int priceTo = parseInt(pathPrices[2]);
		int units = parseInt(pathPrices[3]);
		if (priceFrom == 0)
			priceFrom = ISearchProperties.NO_PRICE;
		if (priceTo == 0)
			priceTo = ISearchProperties.NO_PRICE;
		boolean found = false;
		if (searchProperties.getOfferType() == OfferType.Rent) {
			searchProperties.setRentPriceFrom(priceFrom);
			searchProperties.setRentPriceTo(priceTo);
			for (RentUnit ru : RentUnit.getValues()) {
				if (ru.getValue().intValue() == units) {
					found = true;
					searchProperties.setRentUnit(ru);
					break;
				}
			}
		} else {
			searchProperties.setSalePriceFrom(priceFrom);
			searchProperties.setSalePriceTo(priceTo);
			for (SaleUnit su : SaleUnit.getValues()) {
				if (su.getValue().intValue() == units) {
					found = true;
					searchProperties.setSaleUnit(su);
					break;
				}
			}
		}
		if (!found) {
			addError("Unknown units from price[" + units + "]");
		}
	}

	/**
	 * The map corners and the centre point are collected across all keys and checked together
	 * after the loop, because their keys may come in any order.
	 */
	private void parseQuery() {
		Double mapzs1 = null;
		Double mapzd1 = null;
		Double mapzs2 = null;
		Double mapzd2 = null;
		Double maplat = null;
		Double maplng = null;
		boolean hasValues = false;
		for (Map.Entry<String, String> entry : getQueries(uri.getRawQuery()).entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (key.equals("mapzs1")) {
				hasValues = true;
				// An unparsable number becomes null, so it later counts as missing even though
				// hasValues is set.
				mapzs1 = parseDouble(value);
			} else if (key.equals("mapzd1")) {
				hasValues = true;
				mapzd1 = parseDouble(value);
			} else if (key.equals("mapzs2")) {
				hasValues = true;
				mapzs2 = parseDouble(value);
			} else if (key.equals("mapzd2")) {
				hasValues = true;
				mapzd2 = parseDouble(value);
			} else if (key.equals("maprfix")) {
				searchProperties.setPreserveViewport(value.equals("1"));
			} else if (key.equals("maplat")) {
				maplat = parseDouble(value);
			} else if (key.equals("maplng")) {
				maplng = parseDouble(value);
			} else if (key.equals("s")) {
				parseSorting(value);
			} else if (key.equals("p")) {
				parseLimitations(value);
			} else if (key.equals("f")) {
				parseExtraParameters(value);
			} else if (key.equals("d")) {
				parseKindParameter(value);
			} else if (key.equals("x")) {
				parseFulltext(value);
			} else {
				if (!isIgnored(key))
					addError("Unknown parameter: [" + key + "]");
			}
		}
		// If any of the four corner keys appeared, all four must parse; otherwise nothing is set
		// and one error is added. When none appeared, all four are null, so the three-field check
		// below passes only when all four are present.
		if ((mapzs1 == null || mapzd1 == null || mapzs2 == null || mapzd2 == null) && hasValues) {
			addError("Some parameters for viewport are missing.");
		} else {
			if (mapzs1 != null && mapzd1 != null && mapzs2 != null) {
				// The '2' pair becomes the northeast corner and the '1' pair the southwest, each
				// passed in the same order as maplat and maplng below.
				Viewport viewport = new Viewport(new Gps(mapzs2, mapzd2), new Gps(mapzs1, mapzd1));
				searchProperties.setViewport(viewport);
				searchProperties.setMyLocation(false);
			}
		}
		// maplat and maplng must come together; a lone one is an error and no point is set.
		if (maplng != null && maplat == null)
			addError("Latitude cannot be null when longitude is filled.");
		else if (maplng == null && maplat != null)
			addError("Longitude cannot be null when latitude is filled.");
		else if (maplng != null) {
			Gps gps = new Gps(maplat, maplng);
			searchProperties.setGps(gps);
			searchProperties.setMyLocation(false);
		}
	}

	/**
	 * Non-numeric input is read as 0 by parseInt, so it matches a Sorting whose value is 0, if one
	 * exists, instead of being reported.
	 */
	private void parseSorting(String sorting) {
		boolean found = false;
		for (Sorting sort : Sorting.getValues()) {
			if (sort.getValue() == parseInt(sorting)) {
				found = true;
				searchProperties.setSorting(sort);
				break;
			}
		}
		if (!found)
			addError("Unexpected value for sorting [" + sorting + "]");
	}

	@SuppressWarnings("unchecked")
	private <T extends EnumValue<Integer>> T[] sortEnumArray(T[] array) {
		Arrays.sort(array, new Comparator<T>() {

			@Override
			public int compare(T e1, T e2) {
				return e1.getValue().compareTo(e2.getValue());
			}
		});

		return array;
	}

	/**
	 * Gets all errors, which has occurred when was the string parsed.
	 * @return errors
	 */
	public ArrayList<ParserError> getErrors() {
		// Returns the live list, so it also gains errors from later parse() calls.
		return errors;
	}

	/**
	 * Parses string and returns new instance of {@link ISearchProperties}
	 * @return new instance of {@link ISearchProperties}
	 */
	public ISearchProperties parse() {
		// The query's kind parameter depends on the kind set from the path, so the path is parsed
		// first.
		parsePath();
		parseQuery();

		return this.searchProperties;
	}

}
