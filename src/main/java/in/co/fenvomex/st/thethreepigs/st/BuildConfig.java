package in.co.fenvomex.st.thethreepigs.st;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
