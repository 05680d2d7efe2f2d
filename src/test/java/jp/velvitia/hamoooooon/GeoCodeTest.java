/*
 * Calls GeoCodeClient.reverseGeocode with latitude and longitude strings and checks the status and
 * address list it parses. TestHost.startStandIns runs once for the class before any test. A point
 * with addresses gives OK and at least two results, the first carrying the district. A point with
 * none gives ZERO_RESULTS and an empty, non-null list. A result put into an Intent comes back
 * field for field after a Parcel round trip.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.velvitia.geo.GeoCodeClient;
import jp.velvitia.gsonmodel.GeoCodeResult;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reverse geocoding behind the compose box's location, reached through its setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeoCodeTest {

    /**
     * Runs once before any test, since every test here calls reverseGeocode.
     */
    @BeforeClass
    public static void standIns() {
        TestHost.startStandIns();
    }

    @Test
    public void addressesAtAPointComeNearestFirst() throws Exception {
        GeoCodeResult result = new GeoCodeClient().reverseGeocode("35.6810", "139.7660");
        assertEquals("OK", result.status);
        assertTrue(result.results.size() >= 2);
        assertTrue(result.results.get(0).formatted_address.contains("丸の内"));
        assertEquals("千代田区", result.results.get(0).address_components.get(1).long_name);
    }

    @Test
    public void aPointFarFromAnyPlaceGivesNoAddress() throws Exception {
        GeoCodeResult result = new GeoCodeClient().reverseGeocode("0.0", "-160.0");
        assertEquals("ZERO_RESULTS", result.status);
        assertTrue(result.results.isEmpty());
    }

    // An address as the compose box's location menu keeps it (an intent's "GeoItem" extra) goes through a parcel whole.
    @Test
    public void anAddressInAnIntentGoesThroughAParcel() throws Exception {
        GeoCodeResult result = new GeoCodeClient().reverseGeocode("35.6810", "139.7660");
        android.content.Intent intent = new android.content.Intent().putExtra("GeoItem", result.results.get(0));
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end; rewinding to 0 lets createFromParcel
        // read from the start.
        parcel.setDataPosition(0);
        // The item is read back through getSerializableExtra, so the extra went in as a
        // Serializable.
        jp.velvitia.gsonmodel.GeoItem item = (jp.velvitia.gsonmodel.GeoItem)
                android.content.Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("GeoItem");
        assertEquals(result.results.get(0).formatted_address, item.formatted_address);
        assertEquals("千代田区", item.address_components.get(1).long_name);
    }
}
