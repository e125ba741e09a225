/*
 * Tests SearchUrlBuilder and SearchUrlParser against each other. The builder turns a
 * SearchProperties into a path with a query, and the parser reads such a URL back into
 * ISearchProperties. The parser does not throw on bad input: it returns whatever it could read and
 * collects the problems in getErrors, which the tests check or count.
 */
package cz.evravan.client.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cz.evravan.client.search.enumerations.FlatDisposition;
import cz.evravan.client.search.enumerations.Kind;
import cz.evravan.client.search.enumerations.Limitation;
import cz.evravan.client.search.enumerations.OfferType;
import cz.evravan.client.search.enumerations.RentUnit;
import cz.evravan.client.search.enumerations.SaleUnit;
import cz.evravan.client.search.enumerations.Sorting;

public class SearchUrlTest {

    @Test
    public void builtSearchParsesBackToTheSameProperties() {
        SearchProperties sp = new SearchProperties();
        sp.setOfferType(OfferType.Sale);
        sp.setKind(Kind.Flats);
        sp.setLocation("Praha 5");
        sp.setSalePriceFrom(1000000);
        sp.setSaleUnit(SaleUnit.CzkSquareMeter);
        sp.setFlatDispositions(new FlatDisposition[]{FlatDisposition.OnePlus, FlatDisposition.ThreePlus});
        sp.setFulltext("sklep, sleva 10% 3+1");
        sp.setSorting(Sorting.Cheapest);
        sp.setLimitation(Limitation.OnlyDiscount);
        sp.setViewport(new Viewport(new Gps(50.1, 14.5), new Gps(50.0, 14.3)));

        // The paging constructor adds its take, skip and topped values to the query as name=value
        // pairs; here they are 20, 40 and 7.
        String paged = new SearchUrlBuilder(sp, 20, 40, "7").build();
        assertTrue(paged, paged.contains("take=20") && paged.contains("skip=40") && paged.contains("topped=7"));
        String url = new SearchUrlBuilder(sp).build();
        // Only the properties that were set reach the path, and the space in the location becomes
        // +. The unset upper sale price is written as 0 here, yet the parse below gives -1 for it.
        assertTrue(url, url.startsWith("/prodej/byty/Praha+5/cena-1000000-0-1/?"));

        // The parser accepts a full URL with scheme and host, and the later tests show it also
        // accepts a bare path.
        SearchUrlParser parser = new SearchUrlParser("https://api.listings.example" + url);
        ISearchProperties parsed = parser.parse();
        assertTrue(parser.getErrors().isEmpty());
        assertEquals(OfferType.Sale, parsed.getOfferType());
        assertEquals(Kind.Flats, parsed.getKind());
        assertEquals("Praha 5", parsed.getLocation());
        assertEquals(1000000, parsed.getSalePriceFrom());
        assertEquals(-1, parsed.getSalePriceTo());
        assertEquals(SaleUnit.CzkSquareMeter, parsed.getSaleUnit());
        assertArrayEquals(sp.getFlatDispositions(), parsed.getFlatDispositions());
        // A comma, a percent sign, a plus and spaces in the fulltext all survive the round trip,
        // so the builder has to encode them in the query.
        assertEquals("sklep, sleva 10% 3+1", parsed.getFulltext());
        assertEquals(Sorting.Cheapest, parsed.getSorting());
        assertEquals(Limitation.OnlyDiscount, parsed.getLimitation());
        assertEquals(sp.getViewport(), parsed.getViewport());
    }

    @Test
    public void rentPriceAndDefaultsGiveAPlainPath() {
        SearchProperties sp = new SearchProperties();
        sp.setOfferType(OfferType.Rent);
        sp.setKind(Kind.All);
        sp.setRentPriceTo(15000);
        sp.setRentUnit(RentUnit.CzkMonth);
        sp.setSorting(Sorting.BestMatch);
        // With Kind.All, no location and BestMatch sorting, the path has no kind segment and a
        // fixed text where the location goes. Nothing is added after the price segment, not even a
        // query.
        assertEquals("/pronajem/V-teto-lokalite/cena-0-15000-4/", new SearchUrlBuilder(sp).build());
        // The id passed to the builder takes the segment after the location. The double-brace form
        // is an anonymous SearchProperties subclass that sets the offer type in its initializer.
        assertEquals("/pronajem/V-teto-lokalite/123456/", new SearchUrlBuilder(new SearchProperties() {{ setOfferType(OfferType.Rent); }}, "123456").build());
    }

    @Test
    public void unreadableUrlGivesItsErrors() {
        SearchUrlParser parser = new SearchUrlParser("/koupit/byty/cena-1-2-99/?s=9&p=z&maplat=50.1&mapzs1=1");
        parser.parse();
        // Each unreadable part of this URL adds its own error instead of stopping the parse at the
        // first one, so the count pins how many problems the parser finds.
        assertEquals(6, parser.getErrors().size());
    }

    @Test
    public void priceWithoutItsUnitIsAnErrorOfTheParse() {
        SearchUrlParser parser = new SearchUrlParser("/prodej/byty/cena-1000000/");
        // A price with no unit still yields its lower bound; the missing part only adds an error.
        assertEquals(1000000, parser.parse().getSalePriceFrom());
        assertEquals(1, parser.getErrors().size());
    }
}
