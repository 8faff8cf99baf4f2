// Stand-in for AndroidX ViewCompat's per-view record, kept in ViewSupport.records.
package view;

public class ViewRecord {
}
