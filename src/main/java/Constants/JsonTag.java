/*
 * String keys for reading and writing JSON fields, kept as public static final constants so code
 * that uses them spells each field the same way. Login reads TAG_EMAIL, TAG_NAME and TAG_ID from
 * the user object in a server response. These are compile-time constants, so Java builds each
 * value into the classes that use it, and those classes must be recompiled after a value changes.
 */
package Constants;

public class JsonTag {
	//tag
    public static final String TAG_ANAMNESA = "anamnesa";
	//id
	public static final String TAG_ID = "id";
	/**
	 * The values are the exact field names on the wire. Change one only together with whatever
	 * produces or reads that JSON.
	 */
	public static final String TAG_ID_PASIEN="id_pasien";
	public static final String TAG_ID_DEVICE="id_device";
	public static final String TAG_ID_USER="id_user";

	public static final String TAG_ID_PENJAMIN = "id_penjamin";
	public static final String TAG_ID_LAYANAN = "id_layanan";
	public static final String TAG_ID_KUNJUNGAN = "id_kunjungan";
	public static final String TAG_NO_KARTU = "no_kartu";

	public static final String TAG_DIAGNOSA = "diagnosa";
	//uid
    public static final String TAG_UID = "uid";
	//tag biodata dokter
   
	public static final String TAG_PHOTO = "photo";
	/**
	 * Login reads TAG_NAME, TAG_EMAIL and TAG_ID above from the "user" object with getString,
	 * which throws JSONException if the key is missing. Changing their text breaks that parse.
	 */
	public static final String TAG_NAME = "name";
	public static final String TAG_TEMP_LAHIR = "temp_lahir";
	/**
	 * The name and the text differ here: TAG_TGL is "tgl_lahir". Search by the value when tracing
	 * a field.
	 */
	public static final String TAG_TGL = "tgl_lahir";
	public static final String TAG_JEKEL = "jenis_kelamin";
	public static final String TAG_ALAMAT = "alamat";
	public static final String TAG_KOTA = "kota";
	public static final String TAG_TELP = "telp";
	public static final String TAG_EMAIL = "email";
    public static final String TAG_USER_NAME = "user_name";
    public static final String TAG_ID_ACCESS = "id_access";
    public static final String TAG_STATUS = "status";
    /**
     * This has the same text as the "password" key that Login posts and ConstansFunction reads
     * from the session, though both of those use literals instead of this constant.
     */
    public static final String TAG_PASS = "password";
	//jam praktek
    public static final String TAG_HARI = "hari";
	public static final String TAG_KET = "ket";
    public static final String TAG_LAIN = "lain";
    public static final String TAG_TGL_CONTROL="tgl_control";


	public static final String TAG_TAHUN_LAHIR = "tahun_lahir";
	public static final String TAG_KODE = "kode";
	public static final String TAG_TAHUN = "tahun";
	public static final String TAG_CREATED_AT = "created_at";
	public static final String TAG_UPDATE_AT = "updated_at";

    public static final String TAG_NAMA_DEPAN = "nama_depan";
    public static final String TAG_NAMA_BELAKANG = "nama_belakang";
    public static final String TAG_NM_PESERTA = "nm_peserta";
    public static final String TAG_NM_PERUSAHAAN = "nm_perusahaan";
    public static final String TAG_ID_PARENT = "id_parent";
    public static final String TAG_ID_PERIKSA="id_periksa";
    public static final String TAG_ID_ICD="id_icd";

    /**
     * The name and value differ here too: TAG_PHOTO2 is "photo_pasien" and TAG_WAKTU_KUNJUGAN is
     * "waktu_kunj".
     */
    public static final String TAG_PHOTO2 = "photo_pasien";
    public static final String TAG_WAKTU_KUNJUGAN = "waktu_kunj";

    public static final String TAG_SUHU = "suhu";
    public static final String TAG_TENSI = "tensi";
    public static final String TAG_BERAT = "berat";
    public static final String TAG_TINGGI = "tinggi";
    public static final String TAG_TERAPI = "terapi";
    public static final String TAG_HARI_LAHIR = "hari_lahir";
    public static final String TAG_BULAN_LAHIR = "bulan_lahir";
    public static final String TAG_USIA = "usia";
    public static final String TAG_BULAN = "bulan";



}
