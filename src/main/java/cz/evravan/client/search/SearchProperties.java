/*
 * Implements ISearchProperties by storing each filter in a public field behind a plain getter and
 * setter. The constructor runs clear, which sets defaults (sale offers, all kinds, best-match
 * sorting, CZK and CZK-per-month units, NO_PRICE bounds, null arrays, zeroed map values) and then
 * calls clearLocation, which can also run alone to reset just the location part. Setters neither
 * validate nor copy, so arrays are kept by reference and a caller that later mutates one changes
 * the stored filter as well. Because the fields are public, other code can also assign them
 * without going through the setters.
 */
package cz.evravan.client.search;

import cz.evravan.client.search.enumerations.AdditionalParameter;
import cz.evravan.client.search.enumerations.BuildingType;
import cz.evravan.client.search.enumerations.CommercialKind;
import cz.evravan.client.search.enumerations.FlatDisposition;
import cz.evravan.client.search.enumerations.FlatOwnership;
import cz.evravan.client.search.enumerations.HouseDisposition;
import cz.evravan.client.search.enumerations.Kind;
import cz.evravan.client.search.enumerations.Limitation;
import cz.evravan.client.search.enumerations.OfferType;
import cz.evravan.client.search.enumerations.RentUnit;
import cz.evravan.client.search.enumerations.SaleUnit;
import cz.evravan.client.search.enumerations.Sorting;
import cz.evravan.client.search.enumerations.kinds.Commercial;
import cz.evravan.client.search.enumerations.kinds.Cottage;
import cz.evravan.client.search.enumerations.kinds.House;
import cz.evravan.client.search.enumerations.kinds.Land;
import cz.evravan.client.search.enumerations.kinds.Other;

public class SearchProperties implements ISearchProperties {

    /**
     * Redeclares the interface's serialVersionUID with the same value; Java serialization reads it
     * from this class, so changing it makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 0L;

    public SearchProperties() {
        // Relies on clear to assign every field, so fields declared without an initializer still
        // start at known values; a new field needs a line in clear to get the same treatment.
        clear();
    }

    @Override
    public void clear() {
        // Single-value enum filters get concrete defaults rather than null, so their getters
        // return a value right after clear.
        offerType = OfferType.Sale;
        kind = Kind.All;
        sorting = Sorting.BestMatch;
        saleUnit = SaleUnit.Czk;
        rentUnit = RentUnit.CzkMonth;
        // All four bounds start as NO_PRICE (-1), the unset marker, so a fresh search carries no
        // price limits for either sale or rent.
        salePriceFrom = NO_PRICE;
        salePriceTo = NO_PRICE;
        rentPriceFrom = NO_PRICE;
        rentPriceTo = NO_PRICE;
        // Null, not an empty array, marks each multi-select filter and area range as unset, so
        // code reading these getters must handle null before iterating.
        buildingTypes = null;
        flatOwnerships = null;
        commercialKinds = null;
        additionalParameters = null;
        cottages = null;
        commercials = null;
        houses = null;
        lands = null;
        others = null;
        // Limitation has no default and stays null after clear, unlike the other single-value
        // enums above.
        limitation = null;
        flatDispositions = null;
        flatSpace = null;
        houseSpace = null;
        houseDispositions = null;
        landSize = null;
        commercialSpace = null;
        // Zoom, map ratio and radius reset to 0 rather than a marker value, so after clear a zero
        // cannot be told apart from one set explicitly.
        zoom = 0f;
        mapRatio = 0D;
        radius = 0D;
        fulltext = null;
        // Runs last so clear and clearLocation share one location reset; calling clearLocation
        // alone drops the place but keeps every other filter.
        clearLocation();
    }

    @Override
    public void clearLocation() {
        // Gps.EMPTY and Viewport.EMPTY are used instead of null, so getGps and getViewport return
        // these sentinel objects after a reset, and isSetViewport compares against Viewport.EMPTY
        // for that reason.
        preserveViewport = false;
        gps = Gps.EMPTY;
        viewport = Viewport.EMPTY;
        // A reset search starts in my-location mode with both location and locationName null.
        myLocation = true;
        locationName = null;
        keepLocationName = false;
        location = null;
    }

    // <editor-fold defaultstate="collapsed" desc="AdditionalParameters">
    public AdditionalParameter[] additionalParameters;

    @Override
    public AdditionalParameter[] getAdditionalParameters() {
        return additionalParameters;
    }

    @Override
    public void setAdditionalParameters(AdditionalParameter[] params) {
        // Stores the caller's array as is: null clears the filter, and later changes to the array
        // show through the getter; the other array setters below behave the same way.
        additionalParameters = params;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="BuildingTypes">
    public BuildingType[] buildingTypes;

    @Override
    public BuildingType[] getBuildingTypes() {
        return buildingTypes;
    }

    @Override
    public void setBuildingTypes(BuildingType[] buildingTypes) {
        // No checks are made, so duplicates, null elements and empty arrays are stored as given.
        this.buildingTypes = buildingTypes;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="CommercialKinds">
    public CommercialKind[] commercialKinds;

    @Override
    public CommercialKind[] getCommercialKinds() {
        return commercialKinds;
    }

    @Override
    public void setCommercialKinds(CommercialKind[] commercialKinds) {
        this.commercialKinds = commercialKinds;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="FlatOwnerships">
    public FlatOwnership[] flatOwnerships;

    @Override
    public FlatOwnership[] getFlatOwnerships() {
        return flatOwnerships;
    }

    @Override
    public void setFlatOwnerships(FlatOwnership[] flatOwnerships) {
        this.flatOwnerships = flatOwnerships;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Commercial">
    public Commercial[] commercials;

    @Override
    public Commercial[] getCommercials() {
        return commercials;
    }

    @Override
    public void setCommercials(Commercial[] commercials) {
        this.commercials = commercials;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Houses">
    public House[] houses;

    @Override
    public House[] getHouses() {
        return houses;
    }

    @Override
    public void setHouses(House[] houses) {
        this.houses = houses;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Cottages">
    public Cottage[] cottages;

    @Override
    public Cottage[] getCottages() {
        return cottages;
    }

    @Override
    public void setCottages(Cottage[] cottages) {
        this.cottages = cottages;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Lands">
    public Land[] lands;

    @Override
    public Land[] getLands() {
        return lands;
    }

    @Override
    public void setLands(Land[] lands) {
        this.lands = lands;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Other">
    public Other[] others;

    @Override
    public Other[] getOthers() {
        return others;
    }

    @Override
    public void setOthers(Other[] others) {
        this.others = others;
    }
    // </editor-fold>

    @Override
    public void setPreserveViewport(boolean preserve) {
        // A stored flag only; within this class it is read just by isPreserveViewport, and
        // clearLocation resets it to false.
        this.preserveViewport = preserve;
    }

    @Override
    public Gps getGps() {
        return gps;
    }

    @Override
    public void setGps(Gps gps) {
        // Accepts null, which replaces the Gps.EMPTY sentinel that clearLocation installs, so
        // getGps then returns null.
        this.gps = gps;
    }

    @Override
    public boolean isSetViewport() {
        // Checks null first so a viewport set to null counts as unset instead of throwing;
        // otherwise Viewport.equals decides whether it matches the EMPTY sentinel.
        return viewport != null && !viewport.equals(Viewport.EMPTY);
    }

    @Override
    public Viewport getViewport() {
        return viewport;
    }

    @Override
    public void setViewport(Viewport viewport) {
        // Setting null or Viewport.EMPTY makes isSetViewport return false.
        this.viewport = viewport;
    }

    /**
     * Both hold the EMPTY sentinels after clearLocation rather than null, and change only through
     * their setters or direct assignment.
     */
    public Gps gps;
    public Viewport viewport;

    // <editor-fold defaultstate="collapsed" desc="Limitation">
    public Limitation limitation;

    @Override
    public Limitation getLimitation() {
        return limitation;
    }

    @Override
    public void setLimitation(Limitation limitation) {
        this.limitation = limitation;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MapRatio">
    public double mapRatio;

    @Override
    public double getMapRatio() {
        return mapRatio;
    }

    @Override
    public void setMapRatio(double ratio) {
        this.mapRatio = ratio;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="My Location">
    public boolean myLocation;

    @Override
    public boolean isMyLocation() {
        return myLocation;
    }

    @Override
    public void setMyLocation(boolean myLocation) {
        // setLocation, setGps and setViewport leave this flag untouched; it changes only here and
        // in clearLocation, which sets it back to true.
        this.myLocation = myLocation;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Units of SalePriceFrom">
    public SaleUnit saleUnit;

    @Override
    public SaleUnit getSaleUnit() {
        return saleUnit;
    }

    @Override
    public void setSaleUnit(SaleUnit unit) {
        // The unit is stored apart from the price bounds; changing it does not rescale
        // salePriceFrom or salePriceTo.
        this.saleUnit = unit;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Units of RentPriceFrom">
    public RentUnit rentUnit;

    @Override
    public RentUnit getRentUnit() {
        return rentUnit;
    }

    @Override
    public void setRentUnit(RentUnit unit) {
        this.rentUnit = unit;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="SalePriceFrom">
    public int salePriceFrom;

    @Override
    public int getSalePriceFrom() {
        return salePriceFrom;
    }

    @Override
    public void setSalePriceFrom(int priceFrom) {
        // Not compared with salePriceTo, so a lower bound above the upper bound, or any negative
        // number other than NO_PRICE, is stored as given.
        this.salePriceFrom = priceFrom;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="SalePriceTo">
    public int salePriceTo;

    @Override
    public int getSalePriceTo() {
        return salePriceTo;
    }

    @Override
    public void setSalePriceTo(int priceTo) {
        this.salePriceTo = priceTo;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="RentPriceFrom">
    public int rentPriceFrom;

    @Override
    public int getRentPriceFrom() {
        return rentPriceFrom;
    }

    @Override
    public void setRentPriceFrom(int priceFrom) {
        // Rent bounds are independent of the sale bounds and of offerType, so both pairs can hold
        // values at the same time.
        this.rentPriceFrom = priceFrom;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="RentPriceTo">
    public int rentPriceTo;

    @Override
    public int getRentPriceTo() {
        return rentPriceTo;
    }

    @Override
    public void setRentPriceTo(int priceTo) {
        this.rentPriceTo = priceTo;
    }
    // </editor-fold>

    public HouseDisposition[] houseDispositions;

    @Override
    public HouseDisposition[] getHouseDispositions() {
        return houseDispositions;
    }

    @Override
    public void setHouseDispositions(HouseDisposition[] houseDispositions) {
        this.houseDispositions = houseDispositions;
    }

    @Override
    public String getFulltext() {
        return fulltext;
    }

    @Override
    public void setFulltext(String fulltext) {
        // Stored verbatim without trimming; clear resets it to null, not to an empty string.
        this.fulltext = fulltext;
    }

    // <editor-fold defaultstate="collapsed" desc="Location">
    public String location;

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public void setLocation(String location) {
        // Independent of locationName; nothing here keeps the two consistent.
        this.location = location;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="LocationName">
    public String locationName;

    @Override
    public String getLocationName() {
        return locationName;
    }

    @Override
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Keep Location Name">
    public boolean keepLocationName;

    @Override
    public void setKeepLocationName(boolean keep) {
        // Only stored; clearLocation resets it to false, and no method in this class consults it
        // before changing locationName.
        this.keepLocationName = keep;
    }

    @Override
    public boolean getKeepLocationName() {
        return keepLocationName;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Kind">
    public Kind kind;

    @Override
    public Kind getKind() {
        return kind;
    }

    @Override
    public void setKind(Kind kind) {
        // Does not clear the per-kind arrays such as houses or lands, so selections made for
        // another kind survive a kind change until clear runs.
        this.kind = kind;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Offer Type">
    public OfferType offerType;

    @Override
    public OfferType getOfferType() {
        return offerType;
    }

    @Override
    public void setOfferType(OfferType offerType) {
        // Switching the offer type leaves both price ranges and both units in place.
        this.offerType = offerType;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Sorting">
    public Sorting sorting;

    @Override
    public Sorting getSorting() {
        return sorting;
    }

    @Override
    public void setSorting(Sorting sorting) {
        this.sorting = sorting;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Radius">
    public double radius;

    @Override
    public double getRadius() {
        return radius;
    }

    @Override
    public void setRadius(double radius) {
        // No range check; negative or zero values are stored, and 0 is also the value clear resets
        // to.
        this.radius = radius;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Fulltext">
    public String fulltext;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Zoom">
    public float zoom;

    @Override
    public float getZoom() {
        return zoom;
    }

    @Override
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public boolean isPreserveViewport() {
        return preserveViewport;
    }

    /**
     * Belongs to the viewport state despite sitting in the zoom region; clearLocation sets it to
     * false.
     */
    public boolean preserveViewport;
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Disposition">
    public FlatDisposition[] flatDispositions;

    @Override
    public FlatDisposition[] getFlatDispositions() {
        return flatDispositions;
    }

    @Override
    public void setFlatDispositions(FlatDisposition[] flatDispositions) {
        this.flatDispositions = flatDispositions;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Space">
    public int[] flatSpace;

    @Override
    public int[] getFlatSpace() {
        return flatSpace;
    }

    @Override
    public void setFlatSpace(int[] space) {
        // No length or order check is made, so a reversed or oversized array is kept as given.
        this.flatSpace = space;
    }

    /**
     * Like flatSpace, null after clear; the same holds for landSize and commercialSpace below.
     */
    public int[] houseSpace;

    @Override
    public int[] getHouseSpace() {
        return houseSpace;
    }

    @Override
    public void setHouseSpace(int[] space) {
        this.houseSpace = space;
    }

    public int[] landSize;

    @Override
    public int[] getLandSize() {
        return landSize;
    }

    @Override
    public void setLandSize(int[] size) {
        this.landSize = size;
    }

    public int[] commercialSpace;

    @Override
    public int[] getCommercialSpace() {
        return commercialSpace;
    }

    @Override
    public void setCommercialSpace(int[] space) {
        this.commercialSpace = space;
    }
    // </editor-fold>

}
