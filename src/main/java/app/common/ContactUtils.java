package app.common;

import cz.evravan.client.entities.Advertisement;

import org.apache.commons.lang3.StringUtils;

public class ContactUtils {

    /**
     * Takes the first phone of the first party that has any, in the order advertiser, broker, real
     * estate. The broker's and real estate's phones lists must be non-null; the advertiser's may be
     * null. Returns null when no phone is found.
     */
    public static String getPhone(Advertisement.Contact contact) {
        String phone = null;
        if (contact != null) {
            if ((contact.advertiser != null) && (contact.advertiser.phones != null) && (contact.advertiser.phones.size() > 0)) {
                phone = contact.advertiser.phones.get(0);
            } else if ((contact.broker != null) && (contact.broker.phones.size() > 0)) {
                phone = contact.broker.phones.get(0);
            } else if ((contact.realEstate != null) && (contact.realEstate.phones.size() > 0)) {
                phone = contact.realEstate.phones.get(0);
            }
        }
        return phone;
    }

    /**
     * The name and the phone may come from different parties. With no name at all this returns "",
     * not null.
     */
    public static String getName(Advertisement.Contact contact) {
        if (contact != null) {

            if ((contact.advertiser != null) && (contact.advertiser.name != null))
                return contact.advertiser.name;

            if ((contact.broker != null) && (contact.broker.name != null))
                return contact.broker.name;

            if ((contact.realEstate != null) && (contact.realEstate.name != null))
                return contact.realEstate.name;
        }
        return "";
    }

    public static String joinLines(String firstLine, String secondLine) {
        if (StringUtils.isNoneEmpty(firstLine)) {
            return firstLine + "\n" + secondLine;
        } else {
            return secondLine;
        }
    }
}
