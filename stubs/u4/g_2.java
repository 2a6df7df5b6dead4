// Stand-in for the ad-consent SDK (not served here; ad services are not rebuilt):
// the unused third part of the debug settings.
package u4;

public final class g_2 {
}
