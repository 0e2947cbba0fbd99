package model.syncron;

/**
 * URL_SERVER ends with "/", so appending an endpoint name by plain concatenation gives a full
 * address. The JVM system property "pda.server" overrides it, e.g. to point at a stand-in server. Names and values spelled "sycn" must match the server script names exactly; changing
 * them here alone changes the request path.
 */
public class BaseUrl {
    public static final String URL_SERVER = System.getProperty("pda.server", "https://clinic.example/PDA/PDA/");

    public static final String SYCN_TO_SERVER = "sycn_pda.php";
    public static final String SYCN_TO_KUNJUNGAN = "sycn_kunjungan.php";
    public static final String SYCN_TO_PASIEN = "sycn_pasien.php";
    public static final String SYCN_TO_LAYANANHASPASIEN = "sycn_layananhaspasien.php";
    public static final String SYCN_TO_PEMERIKSAAN = "sycn_pemeriksaan.php";
    public static final String CREATE_PASIEN = "create_pasien.php";
    public static final String CREATE_USER = "user.php";
    public static final String DOWNLOAD_ICD = "sycnDataICD.php";
    public static final String INSERT_ICD = "create_icd.php";
    public static final String INSERT_KUNJUNGAN = "create_kunjungan.php";
    public static final String INSERT_PDA = "create_pda.php";
    public static final String INSERT_LAYANAN_HAS_PASIEN = "create_layananHasPasien.php";
    public static final String INSERT_LAYANAN = "create_layanan.php";
    public static final String INSERT_PEMERIKSAAN = "create_pemeriksaan.php";
    public static final String INSERT_PENJAMIN = "create_penjamin.php";
    public static final String UPDATE_PENJAMIN = "update_penjamin.php";
    public static final String SYCN_TO_MASTER_DATA = "sycn_master_data.php";
    public static final String SYCN_TO_UMUR = "sycn_umur.php";
    public static final String INSERT_UMUR = "create_umur.php";
    public static final String UPDATE_PASIEN = "update_pasien.php";
}
