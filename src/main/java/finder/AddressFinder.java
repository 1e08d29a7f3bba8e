package finder;

import android.telephony.PhoneNumberUtils;

import com.skt.Tmap.TMapData;
import com.skt.Tmap.address_info.TMapAddressInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;

/**
 * Address lookups of the child registration screens: the address of a picked place (reverse
 * geocoding by the map service), handed back with the request code that asked for it.
 */
public class AddressFinder {

    /** Address type of the reverse geocoding request: the legal and road address. */
    private static final String ADDRESS_TYPE = "A02";

    public interface ResultListener {
        void onResult(TMapAddressInfo addressInfo, int searchMode, String lat, String lon, String name);
    }

    public void findAddress(final int requestCode, final ResultListener listener,
                            final String lat, final String lon, final String name) {
        new TMapData().reverseGeocoding(Double.parseDouble(lat), Double.parseDouble(lon), ADDRESS_TYPE,
                addressInfo -> listener.onResult(addressInfo, requestCode, lat, lon, name));
    }

    /** A copy of the child's profile to edit and send, so the shown one stays as it was. */
    public ChildProfile updateProfile(ChildProfile profile) {
        return (ChildProfile) profile.clone();
    }

    /** The phone number with its dashes (010-1234-5678). */
    public String formatPhone(String mdn) {
        if (mdn == null) {
            return "";
        }
        String formatted = PhoneNumberUtils.formatNumber(mdn, "KR");
        return formatted == null ? mdn : formatted;
    }
}
