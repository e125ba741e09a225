/*
 * Keeps one ISearchProperties object as the current search and forwards every getter and setter to
 * it, with a modified flag and storage in private shared preferences. The constructor builds a
 * FutureTask that opens the preferences and deserializes the last saved object into
 * searchProperties, and runs it at once on the calling thread. Every access goes through
 * obtainSearchProperties, which waits on that task and creates default properties, with my
 * location on, when nothing was loaded. Most setters store a value and set the modified flag only
 * when it differs from the current one. Notifying listeners (postUpdate) and storing
 * (saveSearchProperties) are separate calls that callers must make themselves.
 */
package cz.evravan.android.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.squareup.otto.Bus;

import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.search.Gps;
import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.SearchProperties;
import cz.evravan.client.search.Viewport;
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
import cz.ulikeit.reality.R;

import app.common.ObjectUtils;
import app.model.BareState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Wrapper for search properties. Saves latest edited params.
 */
@KeepName
public class SearchPropertiesManager implements ISearchProperties {

    public static final long serialVersionUID = 0L;

    /**
     * Used by getLocationName to resolve the map area label; the preferences task uses the
     * constructor argument directly.
     */
    public Context context;
    /**
     * Receives searchChangedEvent from postUpdate.
     */
    public Bus bus;

    /**
     * Yields the preferences file holding the saved search. Because the constructor runs it, later
     * get calls return at once, or throw if the task failed.
     */
    public FutureTask<SharedPreferences> searchPreferencesFuture;

    public SearchPropertiesManager(final Context context, final Bus bus) {
        this.context = context;
        this.bus = bus;
        // Starts unmodified; obtainSearchProperties may set the flag again if it has to create
        // defaults.
        setModified(false);
        searchPreferencesFuture = new FutureTask<>(new Callable<SharedPreferences>() {

            @Override
            public SharedPreferences call() {
                final SharedPreferences searchPreferences = context
                        .getSharedPreferences("search_results_settings",
                                Context.MODE_PRIVATE);
                // Assigned as a side effect of the task: the loaded object, or null when nothing
                // is saved or loading failed. obtainSearchProperties relies on this assignment
                // rather than on the returned preferences.
                searchProperties = loadSearchProperties(searchPreferences);

                return searchPreferences;
            }
        });
        // run() executes the callable on the calling thread, so the preferences read and the
        // deserialization finish before the constructor returns.
        searchPreferencesFuture.run();
    }

    /**
     * Notifies components that search has changed.
     */
    public void postUpdate() {
        // Posts the one shared static event instance; this neither saves nor resets the modified
        // flag.
        bus.post(searchChangedEvent);
    }

    /**
     * Saves search properties to shared preferences.
     */
    public void saveSearchProperties() {
        final ByteArrayOutputStream serializedSearchParameters = new ByteArrayOutputStream();
        try {
            // Serializes the field directly rather than through obtainSearchProperties, so a null
            // field is written as null and loads back as null, which leads to defaults. Any
            // IOException from writing, such as a member that cannot be serialized, is caught
            // below.
            final ObjectOutputStream oos = new ObjectOutputStream(
                    serializedSearchParameters);
            oos.writeObject(searchProperties);
            // flush pushes the stream's internal block buffer into the byte array; without it
            // toByteArray could return an incomplete stream.
            oos.flush();
        } catch (IOException e) {
            Timber.e(e, "Search properties saving failed.");
            // On failure nothing is written, so the previously saved search stays in the
            // preferences.
            return;
        }

        // SharedPreferences store strings, so the serialized bytes are Base64 text;
        // loadSearchProperties reverses this with the same flags.
        final String serializedParams = Base64.encodeToString(
                serializedSearchParameters.toByteArray(), Base64.DEFAULT);

        try {
            // get returns immediately since the task already ran; if the task threw, get throws
            // and the save is only logged.
            final Editor editor = searchPreferencesFuture.get().edit();
            editor.putString("search_properties_settings_last_parameters",
                    serializedParams);
            // apply queues the write in the background and reports no result.
            editor.apply();
        } catch (Exception e) {
            Timber.e(e, "Search properties saving failed because of getting search preferences from future.");
        }
    }

    /**
     * Current search parameters.
     */
    public ISearchProperties searchProperties;

    /**
     * True if something was modified since the flag was last reset.
     */
    public boolean wasModified;

    /**
     * Event posted on the bus when search properties change.
     */
    public static final BareState searchChangedEvent = new BareState();

    /**
     * Clears all parameters.
     */
    @Override
    public void clear() {
        // Marks modified unconditionally, even when the properties were already empty.
        obtainSearchProperties().clear();

        setModified(true);
    }

    /**
     * Clears the location.
     */
    @Override
    public void clearLocation() {
        obtainSearchProperties().clearLocation();

        setModified(true);
    }

    /**
     * Returns true if search properties were modified since the flag was last
     * reset.
     */
    public boolean isModified() {
        // Only setModified changes the flag; setters set it to true, and only the constructor or
        // an outside caller sets it back to false.
        return wasModified;
    }

    /**
     * Returns selected additional parameters.
     */
    @Override
    public AdditionalParameter[] getAdditionalParameters() {
        // Like every getter here, this reaches the data through obtainSearchProperties, so the
        // first read after an empty or failed load creates defaults and sets the modified flag.
        return obtainSearchProperties().getAdditionalParameters();
    }

    /**
     * Returns selected building types.
     */
    @Override
    public BuildingType[] getBuildingTypes() {
        return obtainSearchProperties().getBuildingTypes();
    }

    /**
     * Returns selected commercial kinds.
     */
    @Override
    public CommercialKind[] getCommercialKinds() {
        return obtainSearchProperties().getCommercialKinds();
    }

    /**
     * Returns commercial space range.
     */
    @Override
    public int[] getCommercialSpace() {
        return obtainSearchProperties().getCommercialSpace();
    }

    /**
     * Returns selected commercials kinds.
     */
    @Override
    public Commercial[] getCommercials() {
        return obtainSearchProperties().getCommercials();
    }

    /**
     * Returns selected cottage types.
     */
    @Override
    public Cottage[] getCottages() {
        return obtainSearchProperties().getCottages();
    }

    /**
     * Returns selected flat dispositions.
     */
    @Override
    public FlatDisposition[] getFlatDispositions() {
        return obtainSearchProperties().getFlatDispositions();
    }

    /**
     * Returns selected flat ownership kinds.
     */
    @Override
    public FlatOwnership[] getFlatOwnerships() {
        return obtainSearchProperties().getFlatOwnerships();
    }

    /**
     * Returns flat space range.
     */
    @Override
    public int[] getFlatSpace() {
        return obtainSearchProperties().getFlatSpace();
    }

    /**
     * Returns current fulltext.
     */
    @Override
    public String getFulltext() {
        return obtainSearchProperties().getFulltext();
    }

    /**
     * Returns selected GPS coordinates.
     */
    @Override
    public Gps getGps() {
        return obtainSearchProperties().getGps();
    }

    /**
     * Returns selected house dispositions.
     */
    @Override
    public HouseDisposition[] getHouseDispositions() {
        return obtainSearchProperties().getHouseDispositions();
    }

    /**
     * Returns house space range.
     */
    @Override
    public int[] getHouseSpace() {
        return obtainSearchProperties().getHouseSpace();
    }

    /**
     * Returns selected houses kinds.
     */
    @Override
    public House[] getHouses() {
        return obtainSearchProperties().getHouses();
    }

    @Override
    public boolean getKeepLocationName() {
        return obtainSearchProperties().getKeepLocationName();
    }

    /**
     * Returns current estate kind.
     */
    @Override
    public Kind getKind() {
        return obtainSearchProperties().getKind();
    }

    /**
     * Returns land size range.
     */
    @Override
    public int[] getLandSize() {
        return obtainSearchProperties().getLandSize();
    }

    /**
     * Returns selected lands kinds.
     */
    @Override
    public Land[] getLands() {
        return obtainSearchProperties().getLands();
    }

    /**
     * Returns current search limitation.
     */
    @Override
    public Limitation getLimitation() {
        return obtainSearchProperties().getLimitation();
    }

    /**
     * Returns location.
     */
    @Override
    public String getLocation() {
        return obtainSearchProperties().getLocation();
    }

    /**
     * Returns location name, or the map area label when no name is set.
     */
    @Override
    public String getLocationName() {
        // Only null is replaced; an empty name is returned as is. Example: no name stored, so the
        // text of R.string.map_area is returned.
        if (obtainSearchProperties().getLocationName() == null) {
            return context.getString(R.string.map_area);
        }
        return obtainSearchProperties().getLocationName();
    }

    /**
     * Returns map ratio.
     */
    @Override
    public double getMapRatio() {
        return obtainSearchProperties().getMapRatio();
    }

    /**
     * Returns current offer type.
     */
    @Override
    public OfferType getOfferType() {
        return obtainSearchProperties().getOfferType();
    }

    /**
     * Returns selected others kinds.
     */
    @Override
    public Other[] getOthers() {
        return obtainSearchProperties().getOthers();
    }

    /**
     * Returns radius.
     */
    @Override
    public double getRadius() {
        return obtainSearchProperties().getRadius();
    }

    /**
     * Returns rent price from.
     */
    @Override
    public int getRentPriceFrom() {
        return obtainSearchProperties().getRentPriceFrom();
    }

    /**
     * Returns rent price to.
     */
    @Override
    public int getRentPriceTo() {
        return obtainSearchProperties().getRentPriceTo();
    }

    /**
     * Returns selected rent price unit.
     */
    @Override
    public RentUnit getRentUnit() {
        return obtainSearchProperties().getRentUnit();
    }

    /**
     * Returns sale price from.
     */
    @Override
    public int getSalePriceFrom() {
        return obtainSearchProperties().getSalePriceFrom();
    }

    /**
     * Returns sale price to.
     */
    @Override
    public int getSalePriceTo() {
        return obtainSearchProperties().getSalePriceTo();
    }

    /**
     * Returns selected sale price unit.
     */
    @Override
    public SaleUnit getSaleUnit() {
        return obtainSearchProperties().getSaleUnit();
    }

    /**
     * Returns sorting for search.
     */
    @Override
    public Sorting getSorting() {
        return obtainSearchProperties().getSorting();
    }

    /**
     * Returns the viewport to being searched.
     */
    @Override
    public Viewport getViewport() {
        return obtainSearchProperties().getViewport();
    }

    /**
     * Returns zoom level of map, clamped to the range 10 to 16.5.
     */
    @Override
    public float getZoom() {
        // Clamps to the same bounds as setZoom. Example: stored 18 gives 16.5, stored 4 gives 10,
        // and 12.3 is returned unchanged.
        final float zoom = obtainSearchProperties().getZoom();

        if (zoom > 16.5f) {
            return 16.5f;
        } else if (zoom < 10) {
            return 10;
        }
        return zoom;
    }

    /**
     * Indicates whenever to use my location or not.
     */
    @Override
    public boolean isMyLocation() {
        return obtainSearchProperties().isMyLocation();
    }

    /**
     * Indicates whenever preserve current viewport when searching.
     */
    @Override
    public boolean isPreserveViewport() {
        return obtainSearchProperties().isPreserveViewport();
    }

    /**
     * Indicates whenever viewport is set.
     */
    @Override
    public boolean isSetViewport() {
        return obtainSearchProperties().isSetViewport();
    }

    /**
     * Sets selected additional parameters.
     */
    @Override
    public void setAdditionalParameters(
            final AdditionalParameter[] additionalParameters) {
        // Arrays.equals compares element by element and in order, and treats two nulls as equal.
        // Example: current [A, B] and new [A, B] returns early, [B, A] counts as a change, and a
        // null current with a new empty array also counts as a change.
        if (Arrays.equals(additionalParameters, obtainSearchProperties()
                .getAdditionalParameters())) {
            return;
        }

        obtainSearchProperties().setAdditionalParameters(additionalParameters);

        setModified(true);
    }

    /**
     * Sets selected building types.
     */
    @Override
    public void setBuildingTypes(final BuildingType[] buildingTypes) {
        if (Arrays.equals(buildingTypes, obtainSearchProperties().getBuildingTypes())) {
            return;
        }

        obtainSearchProperties().setBuildingTypes(buildingTypes);

        setModified(true);
    }

    /**
     * Sets selected commercial kinds.
     */
    @Override
    public void setCommercialKinds(final CommercialKind[] commercialKinds) {
        if (Arrays.equals(commercialKinds, obtainSearchProperties().getCommercialKinds())) {
            return;
        }

        obtainSearchProperties().setCommercialKinds(commercialKinds);

        setModified(true);
    }

    /**
     * Sets commercial space range.
     */
    @Override
    public void setCommercialSpace(final int[] commercialSpaceRange) {
        // Space ranges are int arrays, so {50, 100} against a stored {50, 100} is no change even
        // when the arrays are different instances.
        if (Arrays.equals(commercialSpaceRange, obtainSearchProperties().getCommercialSpace())) {
            return;
        }

        obtainSearchProperties().setCommercialSpace(commercialSpaceRange);

        setModified(true);
    }

    /**
     * Sets selected commercials kinds.
     */
    @Override
    public void setCommercials(final Commercial[] commercials) {
        if (Arrays.equals(commercials, obtainSearchProperties().getCommercials())) {
            return;
        }

        obtainSearchProperties().setCommercials(commercials);

        setModified(true);
    }

    /**
     * Sets selected cottage types.
     */
    @Override
    public void setCottages(final Cottage[] cottages) {
        if (Arrays.equals(cottages, obtainSearchProperties().getCottages())) {
            return;
        }

        obtainSearchProperties().setCottages(cottages);

        setModified(true);
    }

    /**
     * Sets selected flat dispositions.
     */
    @Override
    public void setFlatDispositions(final FlatDisposition[] flatDispositions) {
        if (Arrays.equals(flatDispositions, obtainSearchProperties().getFlatDispositions())) {
            return;
        }

        obtainSearchProperties().setFlatDispositions(flatDispositions);

        setModified(true);
    }

    /**
     * Sets selected flat ownership kinds.
     */
    @Override
    public void setFlatOwnerships(final FlatOwnership[] flatOwnerships) {
        if (Arrays.equals(flatOwnerships, obtainSearchProperties().getFlatOwnerships())) {
            return;
        }

        obtainSearchProperties().setFlatOwnerships(flatOwnerships);

        setModified(true);
    }

    /**
     * Sets flat space range.
     */
    @Override
    public void setFlatSpace(final int[] flatSpaceRange) {
        if (Arrays.equals(flatSpaceRange, obtainSearchProperties().getFlatSpace())) {
            return;
        }

        obtainSearchProperties().setFlatSpace(flatSpaceRange);

        setModified(true);
    }

    /**
     * Sets fulltext. An empty fulltext is treated as equal to another empty one.
     */
    @Override
    public void setFulltext(final String fulltext) {
        // Null and "" count as the same empty text. Example: current null and new "" returns
        // without marking. For other values, equality is decided by ObjectUtils.areEqual.
        if ((StringUtils.isEmpty(fulltext) && StringUtils.isEmpty(obtainSearchProperties()
                .getFulltext()))
                || ObjectUtils.areEqual(fulltext, obtainSearchProperties().getFulltext())) {
            return;
        }

        obtainSearchProperties().setFulltext(fulltext);

        setModified(true);
    }

    /**
     * Sets GPS coordinates.
     */
    @Override
    public void setGps(final Gps gps) {
        // Whether two Gps values count as equal depends on ObjectUtils.areEqual and the Gps type.
        if (ObjectUtils.areEqual(gps, obtainSearchProperties().getGps())) {
            return;
        }

        obtainSearchProperties().setGps(gps);

        setModified(true);
    }

    /**
     * Sets selected house dispositions.
     */
    @Override
    public void setHouseDispositions(final HouseDisposition[] houseDispositions) {
        if (Arrays.equals(houseDispositions, obtainSearchProperties().getHouseDispositions())) {
            return;
        }

        obtainSearchProperties().setHouseDispositions(houseDispositions);

        setModified(true);
    }

    /**
     * Sets house space range.
     */
    @Override
    public void setHouseSpace(final int[] houseSpaceRange) {
        if (Arrays.equals(houseSpaceRange, obtainSearchProperties().getHouseSpace())) {
            return;
        }

        obtainSearchProperties().setHouseSpace(houseSpaceRange);

        setModified(true);
    }

    /**
     * Sets selected houses kinds.
     */
    @Override
    public void setHouses(final House[] houses) {
        if (Arrays.equals(houses, obtainSearchProperties().getHouses())) {
            return;
        }

        obtainSearchProperties().setHouses(houses);

        setModified(true);
    }

    @Override
    public void setKeepLocationName(final boolean keepLocationName) {
        // A changed value is stored but the modified flag is left as it is; setLocationName
        // behaves the same way.
        if (keepLocationName == obtainSearchProperties().getKeepLocationName()) {
            return;
        }

        obtainSearchProperties().setKeepLocationName(keepLocationName);
    }

    /**
     * Sets estate kind.
     */
    @Override
    public void setKind(final Kind kind) {
        // Compared by reference with ==, so only the identical instance skips the update.
        if (kind == obtainSearchProperties().getKind()) {
            return;
        }

        obtainSearchProperties().setKind(kind);

        setModified(true);
    }

    /**
     * Sets land size range.
     */
    @Override
    public void setLandSize(final int[] landSize) {
        if (Arrays.equals(landSize, obtainSearchProperties().getLandSize())) {
            return;
        }

        obtainSearchProperties().setLandSize(landSize);

        setModified(true);
    }

    /**
     * Sets selected lands kinds.
     */
    @Override
    public void setLands(final Land[] lands) {
        if (Arrays.equals(lands, obtainSearchProperties().getLands())) {
            return;
        }

        obtainSearchProperties().setLands(lands);

        setModified(true);
    }

    /**
     * Sets search limitation.
     */
    @Override
    public void setLimitation(final Limitation limitation) {
        // A null limitation is always stored and always marks modified, even when the current one
        // is already null. A non-null limitation is compared with equals.
        if ((limitation == null)
                || !limitation.equals(obtainSearchProperties().getLimitation())) {
            obtainSearchProperties().setLimitation(limitation);

            setModified(true);
        }
    }

    /**
     * Sets free-text location.
     */
    @Override
    public void setLocation(final String location) {
        if (ObjectUtils.areEqual(location, obtainSearchProperties().getLocation())) {
            return;
        }

        obtainSearchProperties().setLocation(location);

        setModified(true);
    }

    @Override
    public void setLocationName(final String locationName) {
        // Stores a new name without touching the modified flag, so a rename alone is not reported
        // through isModified.
        if (ObjectUtils.areEqual(locationName, obtainSearchProperties().getLocationName())) {
            return;
        }

        obtainSearchProperties().setLocationName(locationName);
    }

    /**
     * Sets map ratio.
     */
    @Override
    public void setMapRatio(final double mapRatio) {
        // Exact double comparison: 1.0 against 1.0000001 counts as a change.
        if (mapRatio == obtainSearchProperties().getMapRatio()) {
            return;
        }

        obtainSearchProperties().setMapRatio(mapRatio);

        setModified(true);
    }

    /**
     * Sets My Location flag.
     */
    @Override
    public void setMyLocation(final boolean myLocation) {
        if (myLocation == obtainSearchProperties().isMyLocation()) {
            return;
        }

        obtainSearchProperties().setMyLocation(myLocation);

        setModified(true);
    }

    /**
     * Sets offer type.
     */
    @Override
    public void setOfferType(final OfferType offerType) {
        if (offerType == obtainSearchProperties().getOfferType()) {
            return;
        }

        obtainSearchProperties().setOfferType(offerType);

        setModified(true);
    }

    /**
     * Sets selected others kinds.
     */
    @Override
    public void setOthers(final Other[] others) {
        if (Arrays.equals(others, obtainSearchProperties().getOthers())) {
            return;
        }

        obtainSearchProperties().setOthers(others);

        setModified(true);
    }

    @Override
    public void setPreserveViewport(final boolean preserveViewport) {
        if (preserveViewport == obtainSearchProperties().isPreserveViewport()) {
            return;
        }

        obtainSearchProperties().setPreserveViewport(preserveViewport);

        setModified(true);
    }

    /**
     * Sets radius.
     */
    @Override
    public void setRadius(final double radius) {
        if (radius == obtainSearchProperties().getRadius()) {
            return;
        }

        obtainSearchProperties().setRadius(radius);

        setModified(true);
    }

    /**
     * Sets rent price from for searching.
     */
    @Override
    public void setRentPriceFrom(final int rentPriceFrom) {
        if (rentPriceFrom == obtainSearchProperties().getRentPriceFrom()) {
            return;
        }

        obtainSearchProperties().setRentPriceFrom(rentPriceFrom);

        setModified(true);
    }

    /**
     * Sets rent price to for searching.
     */
    @Override
    public void setRentPriceTo(final int rentPriceTo) {
        if (rentPriceTo == obtainSearchProperties().getRentPriceTo()) {
            return;
        }

        obtainSearchProperties().setRentPriceTo(rentPriceTo);

        setModified(true);
    }

    /**
     * Sets rent price unit.
     */
    @Override
    public void setRentUnit(final RentUnit rentUnit) {
        if (rentUnit == obtainSearchProperties().getRentUnit()) {
            return;
        }

        obtainSearchProperties().setRentUnit(rentUnit);

        setModified(true);
    }

    /**
     * Sets sale price from for searching.
     */
    @Override
    public void setSalePriceFrom(final int priceFrom) {
        if (priceFrom == obtainSearchProperties().getSalePriceFrom()) {
            return;
        }

        obtainSearchProperties().setSalePriceFrom(priceFrom);

        setModified(true);
    }

    /**
     * Sets sale price to for searching.
     */
    @Override
    public void setSalePriceTo(final int priceTo) {
        if (priceTo == obtainSearchProperties().getSalePriceTo()) {
            return;
        }

        obtainSearchProperties().setSalePriceTo(priceTo);

        setModified(true);
    }

    /**
     * Sets sale price unit.
     */
    @Override
    public void setSaleUnit(final SaleUnit saleUnit) {
        if (saleUnit == obtainSearchProperties().getSaleUnit()) {
            return;
        }

        obtainSearchProperties().setSaleUnit(saleUnit);

        setModified(true);
    }

    @Override
    public void setSorting(final Sorting sorting) {
        if (sorting == obtainSearchProperties().getSorting()) {
            return;
        }

        obtainSearchProperties().setSorting(sorting);

        setModified(true);
    }

    @Override
    public void setViewport(final Viewport viewport) {
        if (ObjectUtils.areEqual(viewport, obtainSearchProperties().getViewport())) {
            return;
        }

        obtainSearchProperties().setViewport(viewport);

        setModified(true);
    }

    @Override
    public void setZoom(float zoom) {
        // Clamps into 10 to 16.5 (example: 18 becomes 16.5, 3 becomes 10), then always stores the
        // value and marks modified, even when the clamped value equals the current zoom.
        if (zoom > 16.5f) {
            zoom = 16.5f;
        } else if (zoom < 10) {
            zoom = 10;
        }

        obtainSearchProperties().setZoom(zoom);

        setModified(true);
    }

    /**
     * Deserializes the last saved search properties, or returns null if none
     * are saved or loading fails.
     */
    public final ISearchProperties loadSearchProperties(final SharedPreferences searchPreferences) {
        // Same key that saveSearchProperties writes.
        final String serializedParams = searchPreferences
                .getString("search_properties_settings_last_parameters", null);
        // A missing key, meaning nothing was ever saved, skips decoding and returns null.
        if (serializedParams != null) {
            final byte[] dataParams = Base64.decode(serializedParams,
                    Base64.DEFAULT);
            final ByteArrayInputStream bais = new ByteArrayInputStream(
                    dataParams);
            try {
                // The cast accepts any object that implements ISearchProperties. A stream error or
                // a class mismatch is caught and gives null, so the caller falls back to defaults.
                return (ISearchProperties) new ObjectInputStream(bais).readObject();
            } catch (Exception e) {
                Timber.e(e, "Search properties loading failed.");
                return null;
            }
        }

        return null;
    }

    /**
     * Returns the search properties, waiting for the saved ones to load and
     * creating new ones if none are available.
     */
    public final ISearchProperties obtainSearchProperties() {
        // The fast path skips waiting on the task once a value exists.
        if (searchProperties == null) {
            try {
                // The result is ignored; what matters is that the task has run and set
                // searchProperties if anything was saved.
                searchPreferencesFuture.get();
            } catch (Exception e) {
                // A failed task is only logged, and control falls through to creating defaults.
                Timber.e(e, "Getting search preferences from future failed.");
            }

            // Checked again because the task may have filled the field in the meantime.
            if (searchProperties == null) {
                searchProperties = new SearchProperties();
                // New searches default to my location.
                searchProperties.setMyLocation(true);

                // Fresh defaults count as a change, so isModified reports true even before any
                // setter is called.
                setModified(true);
            }
        }
        return searchProperties;
    }

    /**
     * Replaces the search properties and marks them as modified.
     */
    public void setSearchProperties(ISearchProperties searchProperties) {
        // No comparison with the current value: the flag is always set. A null argument makes the
        // next obtainSearchProperties call create defaults.
        this.searchProperties = searchProperties;

        setModified(true);
    }

    /**
     * All modified-flag writes in this class go through here.
     */
    public void setModified(boolean wasModified) {
        this.wasModified = wasModified;
    }
}
