package module.base.wifi.framework.scan.model;

/** One finding of a WiFi scan, as the boost page's items listener hands them on. */
public class ScanItem {
}
