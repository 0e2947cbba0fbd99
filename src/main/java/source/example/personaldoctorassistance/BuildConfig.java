package source.example.personaldoctorassistance;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
