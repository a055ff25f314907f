package webs.mfkapps.unlimitedcalcfree;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
