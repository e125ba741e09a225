/*
 * Declares the serializable contract for a set of search filters: offer type, property kind with
 * per-kind subtype arrays, sale and rent price bounds with their units, area ranges, fulltext,
 * sorting, and a location given as text, name, GPS point, viewport, radius or a my-location flag.
 * SearchProperties implements it with plain fields, and SearchRequest carries it together with
 * paging values.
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

import java.io.Serializable;

public interface ISearchProperties extends Serializable {
    /**
     * Resets only the location state (GPS, viewport, names, my-location and preserve-viewport
     * flags) and leaves the price and kind filters intact.
     */
    void clearLocation();

    /**
     * Resets every filter to its default; the shown implementation ends by calling clearLocation,
     * so it covers the location too.
     */
    void clear();

    boolean isMyLocation();

    /**
     * Nullable: the shown implementation leaves it null after clear, unlike offer type, kind,
     * sorting and the units.
     */
    Limitation getLimitation();

    void setLimitation(Limitation limitation);

    Sorting getSorting();

    void setSorting(Sorting sorting);

    SaleUnit getSaleUnit();

    void setSaleUnit(SaleUnit unit);

    RentUnit getRentUnit();

    void setRentUnit(RentUnit unit);

    int getSalePriceFrom();

    void setSalePriceFrom(int priceFrom);

    int getSalePriceTo();

    void setSalePriceTo(int priceTo);

    int getRentPriceFrom();

    void setRentPriceFrom(int priceFrom);

    int getRentPriceTo();

    void setRentPriceTo(int priceTo);

    /**
     * Multi-select filters use arrays, with null meaning nothing selected; an empty array is a
     * separate state and is stored as given.
     */
    AdditionalParameter[] getAdditionalParameters();

    void setAdditionalParameters(AdditionalParameter[] params);

    double getMapRatio();

    void setMapRatio(double ratio);

    OfferType getOfferType();

    void setOfferType(OfferType type);

    String getLocation();

    void setLocation(String location);

    String getLocationName();

    void setLocationName(String locationName);

    void setKeepLocationName(boolean keep);

    boolean getKeepLocationName();

    Kind getKind();

    void setKind(Kind kind);

    CommercialKind[] getCommercialKinds();

    void setCommercialKinds(CommercialKind[] commercialKinds);

    FlatOwnership[] getFlatOwnerships();

    void setFlatOwnerships(FlatOwnership[] flatOwnerships);

    FlatDisposition[] getFlatDispositions();

    void setFlatDispositions(FlatDisposition[] flatDispositions);

    BuildingType[] getBuildingTypes();

    void setBuildingTypes(BuildingType[] buildingTypes);

    Commercial[] getCommercials();

    void setCommercials(Commercial[] commercials);

    House[] getHouses();

    void setHouses(House[] houses);

    Cottage[] getCottages();

    void setCottages(Cottage[] cottages);

    Land[] getLands();

    void setLands(Land[] lands);

    Other[] getOthers();

    void setOthers(Other[] others);

    float getZoom();

    void setZoom(float zoom);

    boolean isPreserveViewport();

    void setPreserveViewport(boolean preserve);

    Gps getGps();

    void setGps(Gps gps);

    /**
     * True only when a viewport exists and is not Viewport.EMPTY, the value clearLocation
     * installs.
     */
    boolean isSetViewport();

    Viewport getViewport();

    void setViewport(Viewport viewport);

    void setMyLocation(boolean myLocation);

    double getRadius();

    void setRadius(double radius);

    HouseDisposition[] getHouseDispositions();

    void setHouseDispositions(HouseDisposition[] houseDispositions);

    String getFulltext();

    void setFulltext(String fulltext);

    /**
     * Area ranges are plain int arrays with no fixed length in this contract; null means unset.
     */
    int[] getFlatSpace();

    void setFlatSpace(int[] space);

    int[] getHouseSpace();

    void setHouseSpace(int[] space);

    int[] getLandSize();

    void setLandSize(int[] size);

    int[] getCommercialSpace();

    void setCommercialSpace(int[] space);

    /**
     * Marks an unset price bound; clear sets all four bounds to -1, so -1 cannot also serve as a
     * real limit.
     */
    int NO_PRICE = -1;

    /**
     * Interface fields are implicitly static and final, so this is a shared constant, not
     * per-instance state; SearchProperties declares its own with the same value.
     */
    long serialVersionUID = 0L;

}
