package cz.evravan.client.search;

import cz.evravan.client.search.enumerations.AdditionalParameter;
import cz.evravan.client.search.enumerations.BuildingType;
import cz.evravan.client.search.enumerations.CommercialKind;
import cz.evravan.client.search.enumerations.EnumValue;
import cz.evravan.client.search.enumerations.FlatDisposition;
import cz.evravan.client.search.enumerations.FlatOwnership;
import cz.evravan.client.search.enumerations.HouseDisposition;
import cz.evravan.client.search.enumerations.Kind;
import cz.evravan.client.search.enumerations.OfferType;
import cz.evravan.client.search.enumerations.Sorting;
import cz.evravan.client.search.enumerations.kinds.Commercial;
import cz.evravan.client.search.enumerations.kinds.Cottage;
import cz.evravan.client.search.enumerations.kinds.House;
import cz.evravan.client.search.enumerations.kinds.Land;
import cz.evravan.client.search.enumerations.kinds.Other;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Class used for building URL path of advertisement search query.
 * 
 */
public class SearchUrlBuilder {

	public ISearchProperties sp;
	public int take, skip;
	public String topped;
	public String advertisementId; 

	public SearchUrlBuilder(ISearchProperties sp, int take, int skip, String topped) {
		this.sp = sp;
		this.take = take;
		this.skip = skip;
		this.topped = topped;
	}

	public SearchUrlBuilder(ISearchProperties sp, String advertisementId) {
		this.sp = sp;
		this.advertisementId = advertisementId;
	}

	public SearchUrlBuilder(ISearchProperties sp) {
		this.sp = sp;
	}

	/**
	 * Segments go in a fixed order: "/offerType/kind/location/price/id/" and then the query
	 * string. Reordering these calls changes the path the server receives.
	 */
	public String build() {

		StringBuilder sb = new StringBuilder();
		buildOfferType(sb);
		buildKind(sb);
		buildLocation(sb);
		buildPrice(sb);
		buildAdvertisementId(sb);
		buildQueryParameters(sb);

		return sb.toString();

	}

	/**
	 * A bound of -1 means unset. If only one bound is set, the other is written as 0. For example,
	 * from -1 and to 5000 gives "cena-0-5000-<unit>/". Nothing is written when both are -1.
	 */
	private void buildPrice(StringBuilder sb) {
		if (sp.getOfferType() == OfferType.Rent) {
			if (sp.getRentPriceFrom() != ISearchProperties.NO_PRICE || sp.getRentPriceTo() != ISearchProperties.NO_PRICE) {
				sb.append("cena");
				sb.append("-");
				sb.append(sp.getRentPriceFrom() == ISearchProperties.NO_PRICE ? "0" : sp.getRentPriceFrom());
				sb.append("-");
				sb.append(sp.getRentPriceTo() == ISearchProperties.NO_PRICE ? "0" : sp.getRentPriceTo());
				sb.append("-");
				sb.append(sp.getRentUnit().getValue());
				sb.append("/");
			}
		} else {
			if (sp.getSalePriceFrom() != ISearchProperties.NO_PRICE || sp.getSalePriceTo() != ISearchProperties.NO_PRICE) {
				sb.append("cena");
				sb.append("-");
				sb.append(sp.getSalePriceFrom() == ISearchProperties.NO_PRICE ? "0" : sp.getSalePriceFrom());
				sb.append("-");
				sb.append(sp.getSalePriceTo() == ISearchProperties.NO_PRICE ? "0" : sp.getSalePriceTo());
				sb.append("-");
				sb.append(sp.getSaleUnit().getValue());
				sb.append("/");
			}
		}
	}

	private void buildAdvertisementId(StringBuilder sb) {
		if (StringUtils.isNotEmpty(advertisementId)) {
			sb.append(advertisementId);
			sb.append("/");
		}
	}

	private void buildLocation(StringBuilder sb) {
		// Some location segment is always written. Without one, a fixed placeholder segment keeps
		// the later segments in place.
		if (StringUtils.isNotEmpty(sp.getLocation())) {
			sb.append(encode(sp.getLocation()));
			sb.append("/");
		} else {
			sb.append("V-teto-lokalite/");
		}
	}

	private void buildKind(StringBuilder sb) {
		// Kind.All is treated like no kind, and no segment is written for it.
		if (sp.getKind() != null && sp.getKind() != Kind.All) {
			sb.append(sp.getKind().getValue());
			sb.append("/");
		}
	}

	private void buildOfferType(StringBuilder sb) {
		// The path always starts with "/" and the offer type, so getOfferType() must not return
		// null.
		sb.append("/");
		sb.append(sp.getOfferType().getValue());
		sb.append("/");
	}

	/**
	 * Builds the query parameters. Query parameters are:
	 * <ul>
	 * <li>d - string array of sub kinds. Used only for Lands, Commercials,
	 * Others, and Houses.</li>
	 * <li>f - main query parameter. Sub parameters of this parameter are:
	 * <ul>
	 * <li>j - Cottage kinds</li>
	 * <li>N - Flat ownerships</li>
	 * <li>Q - Building types</li>
	 * <li>k - Commercial kinds</li>
	 * <li>D - Flat dispositions</li>
	 * <li>E - House dispositions</li>
	 * <li>Additional parameters, appended as they are</li>
	 * <li>F - Floor area of flat</li>
	 * <li>J - Floor area of house</li>
	 * <li>L - Size of land</li>
	 * <li>l - Floor area of commercial</li>
	 * </ul>
	 * </li>
	 * <li>x - fulltext search</li>
	 * <li>s - sorting result</li>
	 * <li>p - limitation of search</li>
	 * <li>maplat - central latitude of map</li>
	 * <li>maplng - central longitude of map</li>
	 * <li>mapzs1 - latitude of bounds southwest point</li>
	 * <li>mapzd1 - longitude of bounds southwest point</li>
	 * <li>mapzs2 - latitude of bounds northeast point</li>
	 * <li>mapzd2 - longitude of bounds northeast point</li>
	 * <li>maprfix - preserve viewport</li>
	 * <li>maprat - ratio of map dimensions</li>
	 * <li>mapzoom - map zoom</li>
	 * <li>maprad - map radius</li>
	 * <li>take - number of records to return.</li>
	 * <li>skip - number of records to skip.</li>
	 * <li>topped - value of the topped field.</li>
	 * </ul>
	 */
	private void buildQueryParameters(StringBuilder sb) {

		Map<String, String> qp = new HashMap<String, String>();
		buildSubKindParameter(qp, sp.getLands(), Land.getCount());
		buildSubKindParameter(qp, sp.getCommercials(), Commercial.getCount());
		buildSubKindParameter(qp, sp.getOthers(), Other.getCount());
		buildSubKindParameter(qp, sp.getHouses(), House.getCount());

		// All sub-parameters are concatenated into the single "f" value in call order, with no
		// separators. Moving a call changes that string.
		StringBuilder specificParameters = new StringBuilder();
		buildSpecificParameter(specificParameters, 'j', sp.getCottages(), Cottage.getCount());
		buildSpecificParameter(specificParameters, 'N', sp.getFlatOwnerships(), FlatOwnership.getCount());
		buildSpecificParameter(specificParameters, 'Q', sp.getBuildingTypes(), BuildingType.getCount());
		buildSpecificParameter(specificParameters, 'k', sp.getCommercialKinds(), CommercialKind.getCount());
		buildSpecificParameter(specificParameters, 'D', sp.getFlatDispositions(), FlatDisposition.getCount());
		buildSpecificParameter(specificParameters, 'E', sp.getHouseDispositions(), HouseDisposition.getCount());
		buildAdditionalParameters(specificParameters);

		// Unlike the enum arrays, these are skipped when their length equals the fixed maximum
		// passed here, not an enum count.
		buildSpecificParameter(specificParameters, 'F', sp.getFlatSpace(), ParameterConstants.FLAT_SPACE_MAX_COUNT);
		buildSpecificParameter(specificParameters, 'J', sp.getHouseSpace(), ParameterConstants.HOUSE_SPACE_MAX_COUNT);
		buildSpecificParameter(specificParameters, 'L', sp.getLandSize(), ParameterConstants.LAND_SIZE_MAX_COUNT);
		buildSpecificParameter(specificParameters, 'l', sp.getCommercialSpace(), ParameterConstants.COMMERCIAL_SPACE_MAX_COUNT);

		if (specificParameters.length() > 0) {
			qp.put("f", specificParameters.toString());
		}

		if (StringUtils.isNotEmpty(sp.getFulltext())) {
			// Fulltext is free user text, so it is URL-encoded before it goes into the query.
			qp.put("x", encode(sp.getFulltext()));
		}

		// BestMatch is left out of the query, the same as when no sorting is set.
		if (sp.getSorting() != null && sp.getSorting() != Sorting.BestMatch) {
			qp.put("s", String.valueOf(sp.getSorting().getValue()));
		}

		if (sp.getLimitation() != null) {
			qp.put("p", String.valueOf(sp.getLimitation().getValue()));
		}

		if (sp.getGps() != null && !sp.getGps().equals(Gps.EMPTY)) {
			qp.put("maplat", String.valueOf(sp.getGps().latitude));
			qp.put("maplng", String.valueOf(sp.getGps().longitude));
		}

		if (sp.getViewport() != null && !sp.getViewport().equals(Viewport.EMPTY)) {
			qp.put("mapzs1", String.valueOf(sp.getViewport().southwest.latitude));
			qp.put("mapzd1", String.valueOf(sp.getViewport().southwest.longitude));
			qp.put("mapzs2", String.valueOf(sp.getViewport().northeast.latitude));
			qp.put("mapzd2", String.valueOf(sp.getViewport().northeast.longitude));
		}

		if (sp.isPreserveViewport()) {
			qp.put("maprfix", "1");
		}

		if (sp.getMapRatio() > 0) {
			qp.put("maprat", String.valueOf(sp.getMapRatio()));
		}

		if (sp.getZoom() > 0) {
			qp.put("mapzoom", String.valueOf(sp.getZoom()));
		}

		if (sp.getRadius() > 0) {
			qp.put("maprad", String.valueOf(sp.getRadius()));
		}

		// Zero or negative take and skip are omitted. The constructors without paging leave them
		// at 0 and leave topped null.
		if (take > 0) {
			qp.put("take", String.valueOf(take));
		}

		if (skip > 0) {
			qp.put("skip", String.valueOf(skip));
		}

		if (topped != null) {
			qp.put("topped", topped);
		}

		if (qp.size() > 0) {
			sb.append("?");
			// A HashMap iterates in hash order, not in insertion order, so parameter order in the
			// URL is not fixed. A "&" is written only between entries, never at the end.
			for (Iterator<Map.Entry<String, String>> i = qp.entrySet().iterator(); i.hasNext();) {
				Map.Entry<String, String> e = i.next();
				sb.append(e.getKey());
				sb.append("=");
				sb.append(e.getValue());
				if (i.hasNext()) {
					sb.append("&");
				}
			}
		}
	}

	private void buildAdditionalParameters(StringBuilder sb) {
		if (sp.getAdditionalParameters() == null) {
			return;
		}
		for (AdditionalParameter par : sp.getAdditionalParameters()) {
			sb.append(par.getValue());
		}
	}

	/**
	 * UTF-8 is always supported, so in practice the catch is never reached. If it were, the input
	 * would be returned unencoded.
	 */
	public static String encode(String s) {
		try {
			s = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// ignore
		}
		return s;
	}

	public static <T> void buildSubKindParameter(Map<String, String> m, EnumValue<T>[] subKinds, int count) {
		// do not add parameter if all its options are selected
		if (subKinds == null || subKinds.length == 0 || subKinds.length == count) {
			return;
		}
		m.put("d", buildEnumValueParameter(subKinds));
	}

	public static <T> void buildSpecificParameter(StringBuilder sb, char specificParam, EnumValue<T>[] arr, int wholeCount) {
		// do not add parameter if all its options are selected
		if (arr == null || arr.length == 0 || arr.length == wholeCount) {
			return;
		}
		sb.append(specificParam);
		for (EnumValue<T> value : arr) {
			if (value != null) {
				sb.append(value.getValue());
			}
		}
	}

	public static void buildSpecificParameter(StringBuilder sb, char specificParam, int[] arr, int max) {
		// do not add parameter if all its options are selected
		if (arr == null || arr.length == 0 || arr.length == max) {
			return;
		}
		sb.append(specificParam);
		for (int value : arr) {
			// Each value is shifted by 11 before it is appended, with no separators. For example,
			// F with {1, 2} becomes "F1213".
			sb.append(value + 11);
		}
	}

	public static <T> String buildEnumValueParameter(EnumValue<T>[] arr) {
		return buildEnumValueParameter(arr, ",");
	}

	public static <T> String buildEnumValueParameter(EnumValue<T>[] arr, String delim) {
		StringBuilder sb = new StringBuilder();
		// Every element must be non-null. The delimiter goes only between values, so {a, b} gives
		// "a,b".
		for (int i = 0; i < arr.length; i++) {
			EnumValue<T> value = arr[i];
			sb.append(value.getValue());
			if (i != arr.length - 1) {
				sb.append(delim);
			}
		}
		return sb.toString();
	}
}
