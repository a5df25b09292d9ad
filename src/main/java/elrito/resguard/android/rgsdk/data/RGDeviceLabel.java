package elrito.resguard.android.rgsdk.data;

/**
 * The SDK's device label: product name, version, manufacturer, release date and contact.
 */
public class RGDeviceLabel {

    public final String name;
    public final String version;
    public final String manufacturer;
    public final String releaseDate;
    public final String contact;

    public RGDeviceLabel(String name, String version, String manufacturer, String releaseDate, String contact) {
        this.name = name;
        this.version = version;
        this.manufacturer = manufacturer;
        this.releaseDate = releaseDate;
        this.contact = contact;
    }

    public String getName() { return name; }

    public String getVersion() { return version; }

    public String getManufacturer() { return manufacturer; }

    public String getReleaseDate() { return releaseDate; }

    public String getContact() { return contact; }
}
