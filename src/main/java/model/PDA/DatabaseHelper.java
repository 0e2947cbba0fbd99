/*
 * Keeps all of the app's local data in one SQLite file. It creates nine tables (user, pasien,
 * pemeriksaan, penjamin, kunjungan, layanan, layananhaspasien, icd and umur), migrates older
 * files, and gives each table insert, update, delete and query methods that copy cursor rows into
 * the model objects. Every method fetches the helper's cached database itself, and several delete
 * methods close it; the next call reopens it through getReadableDatabase or getWritableDatabase.
 * Passwords are stored as a salted PBKDF2 string: getSingleentry fetches the stored value and
 * passwordMatches checks a typed password against it. Some truncate methods find their rows
 * through a subquery on kunjungan or pasien, so they must run before the rows they look up are
 * deleted.
 */
package model.PDA;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import model.CDx.CDX;
import model.Pasien.Pasien;
import model.User.User;
import model.kunjungan.Kunjungan;
import model.pemeriksaan.Pemeriksaan;
import model.penjamin.Penjamin;

import pelayanan.Layanan;
import pelayanan.LayananHasPasien;

import umur.Umur;

/**
 * Class penyimpanan local dan inisialisasi database sqlite
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String LOG= DatabaseHelper.class.getSimpleName();
    /**
     * SQLiteOpenHelper compares this number with the version recorded in the file. A new install
     * runs onCreate with the full schema, and an older file goes through onUpgrade. Raising it
     * needs a new branch in onUpgrade, and the CREATE strings must already hold every column that
     * branch adds, because fresh installs never run onUpgrade.
     */
    private static final int DATABASE_VERSION=3;
    /**
     * Name of the database file in the app's private database directory; changing it starts an
     * empty database and leaves the old file unused.
     */
    private static final String DATABASE_NAME="personaldocAss.db";
    //table pasien
    private static final String TABLE_PASIEN="pasien";
    private static final String KEY_ID="ID";
    private static final String KEY_CREATED_AT="CREATED_AT";
    /**
     * Only the pasien, penjamin, layanan, icd and user tables declare an UPDATE_AT column, so this
     * key can only be written to those tables.
     */
    private static final String KEY_UPDATE_AT="UPDATE_AT";
    /**
     * The table names are public so callers can pass them to updateStatusSycn, SycnMasterData and
     * TruncateMasterData, which take the target table as a string.
     */
    public static final String TABLE_USER="user";
    public static final String TABLE_PEMERIKSAAN="pemeriksaan";
    public static final String TABLE_PENJAMIN="penjamin";
    public static final String TABLE_KUNJUNGAN="kunjungan";
    public static final String TABLE_LAYANAN="layanan";
    public static final String TABLE_LAYANANHASPASIEN="layananhaspasien";
    public static final String TABLE_CDX="icd";
    public static final String TABLE_UMUR="umur";
    // Tag table create pasien
    private static final String CREATE_PASIEN = "CREATE TABLE " + TABLE_PASIEN + "(ID INTEGER PRIMARY KEY, NAMA_PASIEN TEXT, " +
            "NAMA_BELAKANG TEXT, JENIS_KELAMIN TEXT, TGL_LAHIR DATETIME, ALAMAT TEXT, TELP TEXT, ID_PENJAMIN INTEGER, ID_USER INTEGER," +
            " NAMA_PESERTA TEXT, NO_KARTU TEXT, STATUS TEXT, TEMP_LAHIR TEXT,NAMA_PERUSAHAAN TEXT, KOTA TEXT, PHOTO BLOB, PATH_PHOTO TEXT, ID_PARENT INTEGER," +
            "ID_ACCESS INTEGER, STATUS_SYNC INTEGER, HARI_LAHIR INTEGER, BULAN_LAHIR INTEGER, TAHUN_LAHIR INTEGER, USER_NAME TEXT,UPDATE_AT DATETIME,CREATED_AT DATETIME);";


    /**
     * The icd table has the same NAME, KODE, ID_ACCESS, STATUS, USER_NAME and date columns as
     * layanan, which lets SycnMasterData, updateStatusSycn and TruncateMasterData handle both
     * through a table-name argument.
     */
    private static final String CREATE_CDX="CREATE TABLE "+ TABLE_CDX+"(ID INTEGER PRIMARY KEY, NAME TEXT,KODE TEXT,ID_ACCESS INTEGER,STATUS INTEGER, USER_NAME TEXT,"
    +"UPDATE_AT DATETIME,"+KEY_CREATED_AT+" DATETIME);";


    /**
     * The umur table keys its rows by ID_PASIEN and has no UPDATE_AT column. getUmur reads only
     * the first row for a patient, while UpdateUMur rewrites every row that has that ID_PASIEN.
     */
    private static final String CREATE_UMUR = "CREATE TABLE " + TABLE_UMUR + "(ID INTEGER PRIMARY KEY, TAHUN INTEGER," +
            " BULAN INTEGER, HARI INTEGER, ID_PASIEN INTEGER"+
           ", STATUS INTEGER,"+KEY_CREATED_AT+" DATETIME);";




    //tambahan untuk layanan haspasien
    private static final String CREATE_LAYANANHASPASIEN="CREATE TABLE "+TABLE_LAYANANHASPASIEN+"(ID INTEGER PRIMARY KEY, ID_KUNJUNGAN INTEGER, ID_PASIEN INTEGER, ID_LAYANAN INTEGER, ID_PERIKSA INTEGER, ID_ACCESS INTEGER, STATUS INTEGER," +
            KEY_CREATED_AT+" DATETIME);";

    //layanan tambahan
    private static final String CREATE_LAYANAN="CREATE TABLE "+ TABLE_LAYANAN+"(ID INTEGER PRIMARY KEY, NAME TEXT,KODE TEXT,ID_ACCESS INTEGER, STATUS INTEGER, USER_NAME TEXT,"
            +"UPDATE_AT DATETIME,"+KEY_CREATED_AT+" DATETIME);";
    //kunjungan tambahan
    private static final String  CREATE_KUNJUNGAN="CREATE TABLE "+ TABLE_KUNJUNGAN+"(ID INTEGER PRIMARY KEY, ID_PASIEN INTEGER, ID_PERIKSA INTEGER, WAKTU_KUNJ DATETIME, ID_USER INTEGER," +
            " STATUS INTEGER, ID_ACCESS INTEGER, USER_NAME TEXT,"+"\t"+KEY_CREATED_AT+" DATETIME);";

    //table penjamin
    private static final String CREATE_PENJAMIN="CREATE TABLE "+TABLE_PENJAMIN+"(ID INTEGER PRIMARY KEY, NAME TEXT,KODE TEXT, STATUS INTEGER, ID_ACCESS INTEGER, UPDATE_AT DATETIME, USER_NAME TEXT,"+
            KEY_CREATED_AT+" DATETIME);";
    //registrasi
    private static final String CREATE_USER="CREATE TABLE "+TABLE_USER+"(ID INTEGER PRIMARY KEY, USERNAME TEXT, PASSWORD TEXT, NAME TEXT," + KEY_CREATED_AT + " DATETIME,UPDATE_AT DATETIME" +
            ");";
    //pemeriksaan
    private static final String CREATE_PEMERIKSAAAN="CREATE TABLE "+TABLE_PEMERIKSAAN+"(ID INTEGER PRIMARY KEY, ANAMNESA TEXT, DIAGNOSA TEXT, TERAPI TEXT, TINGGI INTEGER, BERAT INTEGER, TENSI TEXT, SUHU INTEGER, LAIN TEXT, ID_ICD INTEGER, PHOTO BLOB, STATUS INTEGER, ID_ACCESS INTEGER," +
            "USIA TEXT,KET TEXT,TGL_CONTROL DATETIME,USER_NAME TEXT, FLEK INTEGER DEFAULT 0,"+KEY_CREATED_AT+" DATETIME);";

    /**
     * Creating the helper does not open the file. The first getReadableDatabase or
     * getWritableDatabase call opens it and triggers onCreate or onUpgrade as needed.
     */
    public DatabaseHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not exist yet. No table declares a foreign key, so the
        // order of these CREATE statements does not matter.
        db.execSQL(CREATE_USER);
        db.execSQL(CREATE_PASIEN);
        db.execSQL(CREATE_PEMERIKSAAAN);
        db.execSQL(CREATE_PENJAMIN);
        db.execSQL(CREATE_KUNJUNGAN);
        db.execSQL(CREATE_LAYANAN);
        db.execSQL(CREATE_LAYANANHASPASIEN);
        db.execSQL(CREATE_CDX);
        db.execSQL(CREATE_UMUR);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Branch for files created at version 1. It adds the columns that later CREATE strings
        // already contain. A version-1 file runs this block and then the block below, so it ends
        // up with the version-3 schema.
        if(newVersion>oldVersion && oldVersion<2){
            db.execSQL("ALTER TABLE umur ADD COLUMN STATUS INTEGER");
            db.execSQL("ALTER TABLE pemeriksaan ADD COLUMN TGL_CONTROL TEXT");
            db.execSQL("ALTER TABLE pasien ADD COLUMN USER_NAME TEXT");
            db.execSQL("ALTER TABLE penjamin ADD COLUMN USER_NAME TEXT");
            db.execSQL("ALTER TABLE layanan ADD COLUMN USER_NAME TEXT");
            db.execSQL("ALTER TABLE icd ADD COLUMN USER_NAME TEXT");
            db.execSQL("ALTER TABLE kunjungan ADD COLUMN USER_NAME TEXT");
            db.execSQL("ALTER TABLE pemeriksaan ADD COLUMN USER_NAME TEXT");
            db.execSQL("ALTER TABLE pemeriksaan ADD COLUMN FLEK INTEGER DEFAULT 0");
        }
        //versi 3: kolom PATH_PHOTO, dan password lama (teks asli) diganti hash-nya
        if(oldVersion<3){
            db.execSQL("ALTER TABLE pasien ADD COLUMN PATH_PHOTO TEXT");
            // The projection puts ID first and PASSWORD second, so the loop below reads them by
            // index 0 and 1.
            Cursor c=db.query(TABLE_USER,new String[]{KEY_ID,"PASSWORD"},null,null,null,null,null);
            while(c.moveToNext()){
                ContentValues values=new ContentValues();
                // Each stored value is treated as plain text and gets its own new random salt.
                // SQLiteOpenHelper records the new version after onUpgrade returns, so this block
                // is not repeated on the same file and values are not hashed twice.
                values.put("PASSWORD",hashPassword(c.getString(1)));
                // Matches the row by its ID, read as a string for the selection argument, so only
                // the row just read is rewritten.
                db.update(TABLE_USER,values,KEY_ID+" = ?",new String[]{c.getString(0)});
            }
            c.close();
        }

    }




    /**
     * Fungsi methode untuk create user dengan ID yang sudah ditentukan
     * @param aUser
     * @return
     */
    public long createUsertoServer(User aUser){
        // Inserts a user whose ID is supplied by the caller instead of being chosen by SQLite, so
        // the local ID matches the one in the given User object.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        // If a row with this ID already exists, the primary-key conflict makes insert return -1
        // and the existing row stays unchanged.
        values.put(KEY_ID,aUser.getId());
        values.put("USERNAME",aUser.getUserName());
        // Each call draws a fresh salt, so two users with the same password get different stored
        // strings.
        values.put("PASSWORD",hashPassword(aUser.getPassword()));
        values.put("NAME",aUser.getName());
        values.put(KEY_CREATED_AT, getDateTime());
        // SQLiteDatabase.insert returns the new row's rowid, which is the ID column because ID is
        // INTEGER PRIMARY KEY, or -1 on failure.
        long user_id= db.insert(TABLE_USER,null,values);
        return user_id;
    }
    /**
     * Fungsi methode untuk create user yang di daftarkan di android
     * * fungsi untuk membuat dan menginput ke table user
     * @param aUser
     * @return
     */
    public long createUser(User aUser){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        // No ID is put, so SQLite assigns the next INTEGER PRIMARY KEY value, which insert
        // returns.
        values.put("USERNAME",aUser.getUserName());
        values.put("PASSWORD",hashPassword(aUser.getPassword()));
        values.put("NAME",aUser.getName());
        values.put(KEY_CREATED_AT, getDateTime());
        long user_id= db.insert(TABLE_USER,null,values);
        return user_id;
    }
    /**
     * Fungsi method untuk mengambil semua user (username dan password)
     */
    public List<User> getAllUser(){
        // Returns every user row with only USERNAME and PASSWORD filled. PASSWORD holds the
        // salt:hash string, so callers must use passwordMatches rather than compare it directly.
        List<User> aUser=new ArrayList<>();
        String selectQuery="SELECT * FROM "+ TABLE_USER;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                User user=new User();
                user.setUserName(c.getString(c.getColumnIndex("USERNAME")));
                user.setPassword(c.getString(c.getColumnIndex("PASSWORD")));
                aUser.add(user);
            }while (c.moveToNext());
        }
        c.close();
        return aUser;
    }

    /**
     * Looks up a user by USERNAME and returns only ID and NAME. USERNAME has no unique constraint,
     * so with duplicates the first row the cursor gives wins. The method expects at least one
     * matching row, because it reads columns right after moveToFirst.
     */
    public User getUserId(String user_name){
        SQLiteDatabase db=this.getReadableDatabase();
        String selectQuery="SELECT * FROM "+TABLE_USER+" WHERE USERNAME = ?";
        Cursor c=db.rawQuery(selectQuery,new String[]{String.valueOf(user_name)});
        if(c!=null){
            c.moveToFirst();

        }
        User td=new User();
        td.setId(c.getInt(c.getColumnIndex("ID")));
        td.setName(c.getString(c.getColumnIndex("NAME")));
        return  td;
    }

    /**
     * Returns a User holding only USERNAME for the given ID. The method expects the ID to exist,
     * because the row is read without checking whether moveToFirst succeeded.
     */
    public User UserWhereId(int id){
        SQLiteDatabase db=this.getReadableDatabase();
        String selectQuery="SELECT * FROM "+TABLE_USER+" WHERE ID = '"+id+"'";
        Cursor c=db.rawQuery(selectQuery,null);
        if(c!=null){
            c.moveToFirst();

        }
        User td=new User();
        td.setUserName(c.getString(c.getColumnIndex("USERNAME")));
        return  td;
    }
    //mengambil password dari username, "NOT EXISTS" jika username belum terdaftar
    public String getSingleentry(String userName)
    {

        SQLiteDatabase db=this.getReadableDatabase();
        String password;
        // Selects all columns of the user table for this username, with the name bound as a
        // selection argument.
        Cursor cursor=db.query("user", null, " USERNAME=?", new String[]{userName}, null, null, null);
        // With no matching row the sentinel "NOT EXISTS" is returned instead of null. It contains
        // no ':', so passwordMatches returns false for it.
        if(cursor.getCount()<1) // USERNAME Not Exist
        {
            cursor.close();
            password= "NOT EXISTS";
        }
        else
        {
            cursor.moveToFirst();
            // Returns the stored salt:hash string of the first matching row.
            password= cursor.getString(cursor.getColumnIndex("PASSWORD"));
            cursor.close();
        }
        return password;
    }

    //password disimpan sebagai garam:hash (PBKDF2), tidak sebagai teks asli
    private static String hashPassword(String password, byte[] salt) {
        try {
            // Runs PBKDF2 with 10000 iterations and a 256-bit output. passwordMatches recomputes
            // with these same constants, so changing either one makes every stored password fail
            // to verify until it is stored again.
            PBEKeySpec spec=new PBEKeySpec(password.toCharArray(),salt,10000,256);
            byte[] hash=SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // Produces base64(salt):base64(hash) with NO_WRAP, so no line breaks are added. Base64
            // has no ':' character, which lets the first ':' split the parts. Example: a 16-byte
            // salt gives 24 characters and a 32-byte hash gives 44, for a 69-character value with
            // ':' at index 24.
            return Base64.encodeToString(salt,Base64.NO_WRAP)+":"+Base64.encodeToString(hash,Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // The checked crypto exception only occurs if the platform lacks the algorithm, so it
            // is rethrown unchecked and callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    private static String hashPassword(String password) {
        // A 16-byte salt from SecureRandom is drawn for every new hash. This overload is used
        // whenever a password is stored, while the two-argument form is also used for checking.
        byte[] salt=new byte[16];
        new SecureRandom().nextBytes(salt);
        return hashPassword(password,salt);
    }

    //mencocokkan password dengan nilai dari getSingleentry; "NOT EXISTS" tidak pernah cocok
    public static boolean passwordMatches(String password, String stored) {
        // sep>0 rejects values with no ':' (sep is -1, as for "NOT EXISTS") and values with an
        // empty salt part (sep is 0), returning false without hashing.
        int sep=stored.indexOf(':');
        // The typed password is hashed again with the salt decoded from the stored prefix. Because
        // the output repeats that same salt prefix, the two full strings are equal exactly when
        // the hashes match, so the whole stored string can be compared.
        return sep>0 && MessageDigest.isEqual(stored.getBytes(),
                hashPassword(password,Base64.decode(stored.substring(0,sep),Base64.NO_WRAP)).getBytes());
    }

    /*
    digunakan untuk mengambil data pasien dari local
     */
    public List<Pasien> getAllPASIEN(){
        // Maps every pasien row into a Pasien, including ID_USER and USER_NAME. PATH_PHOTO and the
        // date columns are not read.
        List<Pasien> aPasien=new ArrayList<>();
        String selectQuery="SELECT * FROM "+ TABLE_PASIEN;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                Pasien pasien=new Pasien();
                pasien.setId_pasien(c.getInt(c.getColumnIndex(KEY_ID)));
                pasien.setNamaPasien(c.getString(c.getColumnIndex("NAMA_PASIEN")));
                pasien.setJekel(c.getString(c.getColumnIndex("JENIS_KELAMIN")));
                pasien.setTglLahir(c.getString(c.getColumnIndex("TGL_LAHIR")));
                pasien.setAlamat(c.getString(c.getColumnIndex("ALAMAT")));
                pasien.setTelp(c.getString(c.getColumnIndex("TELP")));
                pasien.setIdPenjamin(c.getInt(c.getColumnIndex("ID_PENJAMIN")));
                pasien.setNamaPeserta(c.getString(c.getColumnIndex("NAMA_PESERTA")));
                pasien.setNoKartu(c.getString(c.getColumnIndex("NO_KARTU")));
                pasien.setNama_perusahaan(c.getString(c.getColumnIndex("NAMA_PERUSAHAAN")));
                pasien.setNama_belakang(c.getString(c.getColumnIndex("NAMA_BELAKANG")));
                pasien.setId_user(c.getInt(c.getColumnIndex("ID_USER")));
                pasien.setKota(c.getString(c.getColumnIndex("KOTA")));
                pasien.setStatus(c.getString(c.getColumnIndex("STATUS")));
                pasien.setTemp_lahir(c.getString(c.getColumnIndex("TEMP_LAHIR")));
                pasien.setPhoto(c.getBlob(c.getColumnIndex("PHOTO")));
                pasien.setIdParent(c.getInt(c.getColumnIndex("ID_PARENT")));
                pasien.setIdAccess(c.getInt(c.getColumnIndex("ID_ACCESS")));
                pasien.setStatus_Sync(c.getInt(c.getColumnIndex("STATUS_SYNC")));
                pasien.setHari_lahir(c.getInt(c.getColumnIndex("HARI_LAHIR")));
                pasien.setBulan_lahir(c.getInt(c.getColumnIndex("BULAN_LAHIR")));
                pasien.setTahun_lahir(c.getInt(c.getColumnIndex("TAHUN_LAHIR")));
                pasien.setUser_name(c.getString(c.getColumnIndex("USER_NAME")));
                aPasien.add(pasien);
            }while (c.moveToNext());
        }
        return aPasien;
    }
    /**
     * * fungsi untuk membuat dan menginput ke table pasien
     * @param aPasien
     * @return
     */
    public  long createPasien(Pasien aPasien){
        // No ID or PATH_PHOTO is written. ID comes from SQLite and is returned (or -1 on failure),
        // and PATH_PHOTO is filled later by UpdatePathPhotoPasien. CREATED_AT is set to the
        // current local time.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("NAMA_PASIEN",aPasien.getNamaPasien());
        values.put("JENIS_KELAMIN",aPasien.getJekel());
        values.put("TGL_LAHIR",aPasien.getTglLahir());
        values.put("ALAMAT",aPasien.getAlamat());
        values.put("TELP",aPasien.getTelp());
        values.put("ID_PENJAMIN",aPasien.getIdPenjamin());
        values.put("NAMA_PESERTA", aPasien.getNamaPeserta());
        values.put("NO_KARTU", aPasien.getNoKartu());
        values.put("ID_USER", aPasien.getId_user());
        values.put("STATUS", aPasien.getStatus());
        values.put("CREATED_AT", getDateTime());
        values.put("TEMP_LAHIR", aPasien.getTemp_lahir());
        values.put("NAMA_PERUSAHAAN", aPasien.getNama_perusahaan());
        values.put("NAMA_BELAKANG", aPasien.getNama_belakang());
        values.put("KOTA", aPasien.getKota());
        values.put("PHOTO", aPasien.getPhoto());
        values.put("ID_PARENT", aPasien.getIdParent());
        values.put("ID_ACCESS", aPasien.getIdAccess());
        values.put("STATUS_SYNC", aPasien.getStatus_Sync());
        values.put("HARI_LAHIR", aPasien.getHari_lahir());
        values.put("BULAN_LAHIR", aPasien.getBulan_lahir());
        values.put("TAHUN_LAHIR", aPasien.getTahun_lahir());
        values.put("USER_NAME", aPasien.getUser_name());
        long id_pasien=db.insert(TABLE_PASIEN, null, values);
        return id_pasien;
    }
    /*
    mengupdate table pasien
     */
    public long UpdatePasien(Pasien aPasien){
        // Rewrites the editable patient fields and stamps UPDATE_AT. ID_USER, ID_ACCESS,
        // USER_NAME, CREATED_AT and PATH_PHOTO are not in the values, so they keep their stored
        // contents.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("NAMA_PASIEN",aPasien.getNamaPasien());
        values.put("JENIS_KELAMIN",aPasien.getJekel());
        values.put("TGL_LAHIR",aPasien.getTglLahir());
        values.put("ALAMAT",aPasien.getAlamat());
        values.put("TELP",aPasien.getTelp());
        values.put("ID_PENJAMIN",aPasien.getIdPenjamin());
        values.put("NAMA_PESERTA", aPasien.getNamaPeserta());
        values.put("NO_KARTU", aPasien.getNoKartu());
        values.put("STATUS", aPasien.getStatus());
        values.put("TEMP_LAHIR", aPasien.getTemp_lahir());
        values.put("NAMA_PERUSAHAAN", aPasien.getNama_perusahaan());
        values.put("NAMA_BELAKANG", aPasien.getNama_belakang());
        values.put("KOTA", aPasien.getKota());
        values.put("PHOTO", aPasien.getPhoto());
        values.put("ID_PARENT", aPasien.getIdParent());
        values.put("STATUS_SYNC", aPasien.getStatus_Sync());
        values.put("HARI_LAHIR", aPasien.getHari_lahir());
        values.put("BULAN_LAHIR", aPasien.getBulan_lahir());
        values.put("TAHUN_LAHIR", aPasien.getTahun_lahir());
        values.put(KEY_UPDATE_AT, this.getDateTime());
        // db.update returns the number of rows changed, not an ID. It is 1 when getId_pasien()
        // exists and 0 when it does not.
        long id_pasien=db.update(TABLE_PASIEN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(aPasien.getId_pasien())});
        return id_pasien;
    }
    //untuk mengupdate ID_ACCESS pasien
    public long UpdateIdAccessPasien(Pasien aPasien,long id){
        // Only ID_ACCESS is taken from aPasien. The row is chosen by the separate id argument, not
        // by aPasien's own ID, so the two may differ. Returns the count of rows changed.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ID_ACCESS",aPasien.getIdAccess());
        long id_pasien=db.update(TABLE_PASIEN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});
        return id_pasien;
    }

    /**
     * Sets USER_NAME on a single pasien row. getPasienWhereUserName and TruncatePasienWhereIdUser
     * select rows by this column.
     */
    public void UpdateUserNamePasien(String userName,int id){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("USER_NAME",userName);
        db.update(TABLE_PASIEN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * The only method here that writes PATH_PHOTO. The row is chosen by the id argument, and the
     * return value is the count of rows changed.
     */
    public long UpdatePathPhotoPasien(Pasien aPasien,long id){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("PATH_PHOTO",aPasien.getPath_photo());
        long id_pasien=db.update(TABLE_PASIEN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});
        return id_pasien;
    }


    //untuk mengubah data status
    public long UpdateStatusPasien(int id_access,long id){
        // Despite its name, the id_access argument is written into STATUS_SYNC, not ID_ACCESS.
        // Returns 0 when no row has the given ID.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("STATUS_SYNC",id_access);
        long id_pasien=db.update(TABLE_PASIEN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});
        return id_pasien;
    }

    /*
    menghapus satu data pasiens
     */
    public void DeletePasien(Pasien aPasien) {
        // Removes only the pasien row. Its kunjungan, umur and layananhaspasien rows stay until
        // DeleteHistoryKunjungan, DeleteHistoryUmur and DeleteHistoryLayanan are called. Closing
        // the database here means the next helper call reopens it.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_PASIEN, KEY_ID + " = ?",
                new String[]{String.valueOf(aPasien.getId_pasien())});
        db.close();
    }

    /**
     * Same as the overload above but takes the ID directly; the database is closed afterwards as
     * well.
     */
    public void DeletePasien(int id_pasien) {
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_PASIEN, KEY_ID + " = ?",
                new String[]{String.valueOf(id_pasien)});
        db.close();
    }
    //truncate
    public void TruncatePasienWhereIdUser(String user_name){
        // Filters on USER_NAME, not ID_USER. Rows inserted without USER_NAME (NULL) are never
        // matched by "= ?" and survive.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_PASIEN, "USER_NAME = ?",
                new String[]{user_name});
        db.close();
    }
    /**
     * Deletes every patient whose ID_PARENT equals the argument, which can be any number of rows,
     * including none.
     */
    public void DeletePasienStatus(int idParent) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PASIEN, "ID_PARENT = ?",
                new String[]{String.valueOf(idParent)});
        db.close();
    }


    /**
     * Berfungsi untuk mengambil data pasien berdasarkan user name
     * @param userName
     * @return
     */
    public List<Pasien> getPasienWhereUserName(String userName){
        // Same mapping as getAllPASIEN except ID_USER is not read, limited to rows whose USER_NAME
        // equals the argument.
        List<Pasien> aPasien=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_PASIEN+" WHERE USER_NAME = ?";
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,new String[]{String.valueOf(userName)});
        if(c.moveToFirst()){
            do{
                Pasien pasien=new Pasien();
                pasien.setId_pasien(c.getInt(c.getColumnIndex(KEY_ID)));
                pasien.setNamaPasien(c.getString(c.getColumnIndex("NAMA_PASIEN")));
                pasien.setJekel(c.getString(c.getColumnIndex("JENIS_KELAMIN")));
                pasien.setTglLahir(c.getString(c.getColumnIndex("TGL_LAHIR")));
                pasien.setAlamat(c.getString(c.getColumnIndex("ALAMAT")));
                pasien.setTelp(c.getString(c.getColumnIndex("TELP")));
                pasien.setIdPenjamin(c.getInt(c.getColumnIndex("ID_PENJAMIN")));
                pasien.setNamaPeserta(c.getString(c.getColumnIndex("NAMA_PESERTA")));
                pasien.setNoKartu(c.getString(c.getColumnIndex("NO_KARTU")));
                pasien.setNama_perusahaan(c.getString(c.getColumnIndex("NAMA_PERUSAHAAN")));
                pasien.setNama_belakang(c.getString(c.getColumnIndex("NAMA_BELAKANG")));
                pasien.setKota(c.getString(c.getColumnIndex("KOTA")));
                pasien.setStatus(c.getString(c.getColumnIndex("STATUS")));
                pasien.setTemp_lahir(c.getString(c.getColumnIndex("TEMP_LAHIR")));
                pasien.setPhoto(c.getBlob(c.getColumnIndex("PHOTO")));
                pasien.setIdParent(c.getInt(c.getColumnIndex("ID_PARENT")));
                pasien.setIdAccess(c.getInt(c.getColumnIndex("ID_ACCESS")));
                pasien.setStatus_Sync(c.getInt(c.getColumnIndex("STATUS_SYNC")));
                pasien.setHari_lahir(c.getInt(c.getColumnIndex("HARI_LAHIR")));
                pasien.setBulan_lahir(c.getInt(c.getColumnIndex("BULAN_LAHIR")));
                pasien.setTahun_lahir(c.getInt(c.getColumnIndex("TAHUN_LAHIR")));
                pasien.setUser_name(c.getString(c.getColumnIndex("USER_NAME")));
                aPasien.add(pasien);
            }while (c.moveToNext());
        }
        return aPasien;
    }
    /**
     * Untuk mendapatkan pasien berdasrkan id user
     * @param idUser
     * @return
     */
    public List<Pasien> getPasienWhereidUser(int idUser){
        // The ID is inserted as a quoted string. SQLite applies the column's INTEGER affinity to
        // the text before comparing, so '5' still matches a stored 5.
        List<Pasien> aPasien=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_PASIEN+" WHERE ID_USER = '"+idUser+"'";
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                Pasien pasien=new Pasien();
                pasien.setId_pasien(c.getInt(c.getColumnIndex(KEY_ID)));
                pasien.setNamaPasien(c.getString(c.getColumnIndex("NAMA_PASIEN")));
                pasien.setJekel(c.getString(c.getColumnIndex("JENIS_KELAMIN")));
                pasien.setTglLahir(c.getString(c.getColumnIndex("TGL_LAHIR")));
                pasien.setAlamat(c.getString(c.getColumnIndex("ALAMAT")));
                pasien.setTelp(c.getString(c.getColumnIndex("TELP")));
                pasien.setIdPenjamin(c.getInt(c.getColumnIndex("ID_PENJAMIN")));
                pasien.setNamaPeserta(c.getString(c.getColumnIndex("NAMA_PESERTA")));
                pasien.setNoKartu(c.getString(c.getColumnIndex("NO_KARTU")));
                pasien.setNama_perusahaan(c.getString(c.getColumnIndex("NAMA_PERUSAHAAN")));
                pasien.setNama_belakang(c.getString(c.getColumnIndex("NAMA_BELAKANG")));
                pasien.setKota(c.getString(c.getColumnIndex("KOTA")));
                pasien.setStatus(c.getString(c.getColumnIndex("STATUS")));
                pasien.setTemp_lahir(c.getString(c.getColumnIndex("TEMP_LAHIR")));
                pasien.setPhoto(c.getBlob(c.getColumnIndex("PHOTO")));
                pasien.setIdParent(c.getInt(c.getColumnIndex("ID_PARENT")));
                pasien.setIdAccess(c.getInt(c.getColumnIndex("ID_ACCESS")));
                pasien.setStatus_Sync(c.getInt(c.getColumnIndex("STATUS_SYNC")));
                pasien.setHari_lahir(c.getInt(c.getColumnIndex("HARI_LAHIR")));
                pasien.setBulan_lahir(c.getInt(c.getColumnIndex("BULAN_LAHIR")));
                pasien.setTahun_lahir(c.getInt(c.getColumnIndex("TAHUN_LAHIR")));
                pasien.setUser_name(c.getString(c.getColumnIndex("USER_NAME")));
                aPasien.add(pasien);
            }while (c.moveToNext());
        }
        return aPasien;
    }

    /*
    fungsi methode pasien untuk mencari detail pasien berdasarakan
    id_pasien
     */
    public Pasien getPasien(long id_data){
        // Looks up one patient by primary key, so at most one row comes back.
        SQLiteDatabase db=this.getReadableDatabase();
        String selectQuery="SELECT * FROM "+TABLE_PASIEN+" WHERE "+KEY_ID+"="+id_data;
        Cursor c=db.rawQuery(selectQuery,null);
        Pasien pasien=new Pasien();
        // With no row the result is a placeholder with NamaPasien "-" and an empty last name, and
        // the ID is left unset, so callers can show a name without a null check.
        if (c.getCount() < 1) // pasien tidak ada
        {
            c.close();
            pasien.setNamaPasien("-");
            pasien.setNama_belakang("");
        }else {
            if (c != null) {
                c.moveToFirst();
            }
            // ID_USER, USER_NAME, STATUS_SYNC and PATH_PHOTO are not read here, so those fields
            // keep the defaults of a new Pasien.
            pasien.setId_pasien(c.getInt(c.getColumnIndex(KEY_ID)));
            pasien.setNamaPasien(c.getString(c.getColumnIndex("NAMA_PASIEN")));
            pasien.setJekel(c.getString(c.getColumnIndex("JENIS_KELAMIN")));
            pasien.setTglLahir(c.getString(c.getColumnIndex("TGL_LAHIR")));
            pasien.setAlamat(c.getString(c.getColumnIndex("ALAMAT")));
            pasien.setIdPenjamin(c.getInt(c.getColumnIndex("ID_PENJAMIN")));
            pasien.setNamaPeserta(c.getString(c.getColumnIndex("NAMA_PESERTA")));
            pasien.setNoKartu(c.getString(c.getColumnIndex("NO_KARTU")));
            pasien.setStatus(c.getString(c.getColumnIndex("STATUS")));
            pasien.setTemp_lahir(c.getString(c.getColumnIndex("TEMP_LAHIR")));
            pasien.setNama_perusahaan(c.getString(c.getColumnIndex("NAMA_PERUSAHAAN")));
            pasien.setNama_belakang(c.getString(c.getColumnIndex("NAMA_BELAKANG")));
            pasien.setTelp(c.getString(c.getColumnIndex("TELP")));
            pasien.setKota(c.getString(c.getColumnIndex("KOTA")));
            pasien.setPhoto(c.getBlob(c.getColumnIndex("PHOTO")));
            pasien.setIdParent(c.getInt(c.getColumnIndex("ID_PARENT")));
            pasien.setHari_lahir(c.getInt(c.getColumnIndex("HARI_LAHIR")));
            pasien.setBulan_lahir(c.getInt(c.getColumnIndex("BULAN_LAHIR")));
            pasien.setTahun_lahir(c.getInt(c.getColumnIndex("TAHUN_LAHIR")));
            pasien.setIdAccess(c.getLong(c.getColumnIndex("ID_ACCESS")));
        }
        return pasien;
    }

    /**
     * Returns the child patients of a parent with only ID and the two name fields filled.
     */
    public List<Pasien> getPasienWhereIdParent(long parent_id){
        SQLiteDatabase db=this.getReadableDatabase();
        List<Pasien> pasienList=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_PASIEN+" WHERE ID_PARENT="+parent_id;
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                Pasien pasien=new Pasien();
                pasien.setId_pasien(c.getInt(c.getColumnIndex(KEY_ID)));
                pasien.setNamaPasien(c.getString(c.getColumnIndex("NAMA_PASIEN")));
                pasien.setNama_belakang(c.getString(c.getColumnIndex("NAMA_BELAKANG")));
                pasienList.add(pasien);
            }while (c.moveToNext());
        }
        return pasienList;
    }

    /**
     * Untuk mengambil data pasien dengan keteria status
     * @param status
     * @return
     */
    public List<Pasien> WhereStatus(String status){
        // STATUS is a TEXT column in pasien, so the status is bound and matched as a string. Only
        // ID, names and photo are copied into each result.
        List<Pasien> aPasien=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_PASIEN+" WHERE STATUS = ?";
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,new String[]{String.valueOf(status)});
        if(c.moveToFirst()){
            do{
                Pasien pasien=new Pasien();
                pasien.setId_pasien(c.getInt(c.getColumnIndex(KEY_ID)));
                pasien.setNamaPasien(c.getString(c.getColumnIndex("NAMA_PASIEN")));
                pasien.setNama_belakang(c.getString(c.getColumnIndex("NAMA_BELAKANG")));
                pasien.setPhoto(c.getBlob(c.getColumnIndex("PHOTO")));
                aPasien.add(pasien);
            }while (c.moveToNext());
        }
        return aPasien;
    }
    /**
     * Untuk mengambil data pasien dengan keteria idParent
     * @param idParent
     * @return
     */
    public List<Pasien> WhereIdParent(int idParent){
        // Same selection as getPasienWhereIdParent but also copies PHOTO. The quoted ID is
        // converted by INTEGER affinity, as in getPasienWhereidUser.
        List<Pasien> aPasien=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_PASIEN+" WHERE ID_PARENT = '"+idParent+"'";
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                Pasien pasien=new Pasien();
                pasien.setId_pasien(c.getInt(c.getColumnIndex(KEY_ID)));
                pasien.setNamaPasien(c.getString(c.getColumnIndex("NAMA_PASIEN")));
                pasien.setNama_belakang(c.getString(c.getColumnIndex("NAMA_BELAKANG")));
                pasien.setPhoto(c.getBlob(c.getColumnIndex("PHOTO")));
                aPasien.add(pasien);
            }while (c.moveToNext());
        }
        return aPasien;
    }
    /**
     * Finds a patient by exact first name, last name and birth date text and returns only its ID.
     * With no match the ID is set to 0. With several matches the loop overwrites the ID, so the
     * last row the cursor yields wins; for example, with rows 4 and then 9 the result holds 9.
     */
    public Pasien WhereNamaAndTgl(String namaPasien,String namaBelakang,String tglLahir){
        String selectQuery="SELECT * FROM "+TABLE_PASIEN+" WHERE NAMA_PASIEN = ? AND NAMA_BELAKANG = ? " +
                "AND TGL_LAHIR = ?";
        Pasien pasien=new Pasien();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,new String[]{String.valueOf(namaPasien),String.valueOf(namaBelakang),String.valueOf(tglLahir)});
        if (c.getCount() < 1) // pasien tidak ada
        {
            pasien.setId_pasien(0);
        }else {
            if (c.moveToFirst()) {
                do {
                    pasien.setId_pasien(c.getInt(c.getColumnIndex(KEY_ID)));
                } while (c.moveToNext());
            }
        }
        return pasien;
    }

    /**
     * Same as the three-argument form but ignores NAMA_BELAKANG. It returns 0 when nothing matches
     * and the last matching row's ID otherwise.
     */
    public Pasien WhereNamaAndTgl(String namaPasien,String tglLahir){
        String selectQuery="SELECT * FROM "+TABLE_PASIEN+" WHERE NAMA_PASIEN = ? " +
                "AND TGL_LAHIR = ?";
        Pasien pasien=new Pasien();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,new String[]{String.valueOf(namaPasien),String.valueOf(tglLahir)});
        if (c.getCount() < 1) // pasien tidak ada
        {
            pasien.setId_pasien(0);
        }else {
            if (c.moveToFirst()) {
                do {
                    pasien.setId_pasien(c.getInt(c.getColumnIndex(KEY_ID)));
                } while (c.moveToNext());
            }
        }
        return pasien;
    }



    /*
       table_ penjamin
        */
    public List<Penjamin> getAllPenjamin(){
        // Reads every penjamin row. Each row is read inside its own try, so a row whose read
        // throws is left out and the rest are still returned.
        List<Penjamin> aPenjamin=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_PENJAMIN ;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                try {
                    Penjamin penjamin=new Penjamin();
                    penjamin.setName(c.getString(c.getColumnIndex("NAME")));
                    penjamin.setKode(c.getString(c.getColumnIndex("KODE")));
                    penjamin.setId(c.getInt(c.getColumnIndex("ID")));
                    penjamin.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                    penjamin.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                    penjamin.setIdAccess(c.getInt(c.getColumnIndex("ID_ACCESS")));
                    aPenjamin.add(penjamin);
                }catch(Exception e){

                }
            }while (c.moveToNext());
        }
        return aPenjamin;
    }

    /**
     * Returns the ID of the first penjamin whose NAME matches exactly, or 0 when none does.
     * Callers cannot tell a missing name from a row whose ID is 0.
     */
    public int getValueId(String name){
        int x=0;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.query(TABLE_PENJAMIN, null, " NAME=?", new String[]{name}, null, null, null);
        if(cursor.getCount()<1) // penjamin tidak ada
        {
            cursor.close();
        }
        else
        {
            cursor.moveToFirst();
            x= cursor.getInt(cursor.getColumnIndex("ID"));
            cursor.close();
        }
        return x;
    }


    //create penjamin
    public long createPenjamin(Penjamin aPenjamin){
        // Inserts a new penjamin and returns its rowid or -1. CREATED_AT is the current local time
        // and UPDATE_AT stays NULL.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("NAME",aPenjamin.getName());
        values.put("KODE",aPenjamin.getKode());

        values.put(KEY_CREATED_AT, getDateTime());
        values.put("STATUS",aPenjamin.getStatus());
        values.put("ID_ACCESS",aPenjamin.getIdAccess());
        values.put("USER_NAME",aPenjamin.getUser_name());
        long id_penjamin= db.insert(TABLE_PENJAMIN,null,values);
        return id_penjamin;
    }
    //update penjamin
    public long updatePenjamin(Penjamin aPenjamin){
        // Changes NAME, KODE and STATUS and stamps UPDATE_AT. ID_ACCESS and USER_NAME are kept.
        // Returns the count of rows changed.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("NAME",aPenjamin.getName());
        values.put("KODE",aPenjamin.getKode());
        values.put("STATUS", aPenjamin.getStatus());
        values.put(KEY_UPDATE_AT, getDateTime());
        long id_penjamin= db.update(TABLE_PENJAMIN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(aPenjamin.getId())});
        return id_penjamin;
    }

    /**
     * Sets only ID_ACCESS on the row with the given ID and returns the count of rows changed.
     */
    public long updateIdAccessPenjamin(long idAccess,long id){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ID_ACCESS", idAccess);
        long id_penjamin= db.update(TABLE_PENJAMIN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});
        return id_penjamin;
    }
    /**
     * Deletes one penjamin by ID and closes the database. pasien rows that refer to it by
     * ID_PENJAMIN are left as they are.
     */
    public void DeletePenjamin(int id_penjamin) {
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_PENJAMIN, KEY_ID + " = ?",
                new String[]{String.valueOf(id_penjamin)});
        db.close();
    }

    //mengambil data penjamin berdasarakan id
    public Penjamin getPenjaminWhereId(long id_data){

        // Returns a Penjamin with ID, NAME and KODE, or one named "No Data" when the ID is not
        // found.
        SQLiteDatabase db=this.getReadableDatabase();
        Penjamin p=new Penjamin();
        String selectQuery="SELECT * FROM "+TABLE_PENJAMIN+" WHERE ID="+id_data;
        Cursor c=db.rawQuery(selectQuery,null);
        if(c!=null){
            c.moveToFirst();
        }
        // The row count is checked after moveToFirst, so the empty case is decided by getCount and
        // not by whether moveToFirst succeeded.
        if(c.getCount()<1){
            c.close();
            p.setName("No Data");
        }else {
            p.setId( c.getInt(c.getColumnIndex("ID")));
            p.setName(c.getString(c.getColumnIndex("NAME")));
            p.setKode(c.getString(c.getColumnIndex("KODE")));
        }
        return p;
    }
    //pemanggilan penjamin berdasarkan user
    public List<Penjamin> penjaminWhereUser(String userName){
        // Returns the penjamin rows whose USER_NAME equals the argument. Rows with a NULL
        // USER_NAME, such as those from SycnMasterData, are never included.
        SQLiteDatabase db=this.getReadableDatabase();
        List<Penjamin> aPenjamin=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_PENJAMIN+" WHERE USER_NAME=?";
        Cursor c=db.rawQuery(selectQuery,new String[]{String.valueOf(userName)});
        if(c.moveToFirst()){
            do{
                Penjamin penjamin=new Penjamin();
                penjamin.setId(c.getInt(c.getColumnIndex("ID")));
                penjamin.setName(c.getString(c.getColumnIndex("NAME")));
                penjamin.setKode(c.getString(c.getColumnIndex("KODE")));
                penjamin.setIdAccess(c.getInt(c.getColumnIndex("ID_ACCESS")));
                penjamin.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                penjamin.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                aPenjamin.add(penjamin);
            }while(c.moveToNext());

        }
        return aPenjamin;
    }


    /**
     * Ensures each user has one default "Yang Bersangkutan" guarantor with KODE YBS. Example: the
     * first call for a user finds no row, inserts one and returns true; a second call finds it and
     * returns false. The true result is returned without checking the insert's outcome.
     */
    public boolean DefaultInsertPenjamin(String userName){
        boolean status=true;
        SQLiteDatabase db=this.getReadableDatabase();
        ContentValues values=new ContentValues();
        String selectQuery="SELECT * FROM "+TABLE_PENJAMIN+" WHERE USER_NAME = ? AND KODE = 'YBS' ";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(userName)});
        if(cursor.getCount()<1) // penjamin default belum ada
        {
            cursor.close();
            values.put("NAME","Yang Bersangkutan");
            values.put("KODE","YBS");
            values.put(KEY_CREATED_AT, getDateTime());
            // STATUS and ID_ACCESS are given as the string "0", which INTEGER affinity stores as
            // the integer 0.
            values.put("STATUS","0");
            values.put("ID_ACCESS","0");
            values.put("USER_NAME",userName);
            db.insert(TABLE_PENJAMIN,null,values);
        }else{
            status=false;
        }
        return status;
    }

    /*
    Pemanggilan table pemeriksaan
     */
    public List<Pemeriksaan> PemeriksaanWhereUser(String userName){
        // Returns this user's examinations with the highest ID first, which is the most recently
        // inserted row when IDs come from SQLite. FLEK is read, unlike in getAllPemeriksaan.
        SQLiteDatabase db=this.getReadableDatabase();
        List<Pemeriksaan> aPemeriksaan=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_PEMERIKSAAN+" WHERE USER_NAME=? ORDER BY ID DESC";
        Cursor c=db.rawQuery(selectQuery,new String[]{String.valueOf(userName)});
        if(c.moveToFirst()){
            do{
                try {
                    Pemeriksaan aPeriksa = new Pemeriksaan();
                    aPeriksa.setAnemnesa(c.getString(c.getColumnIndex("ANAMNESA")));
                    aPeriksa.setDiagnosa(c.getString(c.getColumnIndex("DIAGNOSA")));
                    aPeriksa.setTerapi(c.getString(c.getColumnIndex("TERAPI")));
                    aPeriksa.setTinggi(c.getInt(c.getColumnIndex("TINGGI")));
                    aPeriksa.setBerat(c.getInt(c.getColumnIndex("BERAT")));
                    aPeriksa.setTensi(c.getString(c.getColumnIndex("TENSI")));
                    aPeriksa.setSuhu(c.getInt(c.getColumnIndex("SUHU")));
                    aPeriksa.setIdIcd(c.getInt(c.getColumnIndex("ID_ICD")));
                    aPeriksa.setLain(c.getString(c.getColumnIndex("LAIN")));
                    aPeriksa.setPhoto(c.getBlob(c.getColumnIndex("PHOTO")));
                    aPeriksa.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                    aPeriksa.setId_access(c.getInt(c.getColumnIndex("ID_ACCESS")));
                    aPeriksa.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                    aPeriksa.setUsia(c.getString(c.getColumnIndex("USIA")));
                    aPeriksa.setKet(c.getString(c.getColumnIndex("KET")));
                    aPeriksa.setTgl_control(c.getString(c.getColumnIndex("TGL_CONTROL")));
                    aPeriksa.setUsername(c.getString(c.getColumnIndex("USER_NAME")));
                    aPeriksa.setFlek(c.getInt(c.getColumnIndex("FLEK")));
                    aPemeriksaan.add(aPeriksa);
                }catch (Exception e){}
            }while (c.moveToNext());
        }
        return aPemeriksaan;
    }


    /**
     * Fungsi methode untuk mengambil semua data pemeriksaan
     * @return semua data pemeriksaan
     */
    public List<Pemeriksaan> getAllPemeriksaan(){
        // Returns every pemeriksaan row in table order. FLEK is not read here, so each result
        // keeps the Pemeriksaan default for it. A row that throws while being read is skipped.
        List<Pemeriksaan> aPemeriksaan=new ArrayList<>();
        String selectQuery="SELECT * FROM "+ TABLE_PEMERIKSAAN;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                try {
                    Pemeriksaan aPeriksa = new Pemeriksaan();
                    aPeriksa.setAnemnesa(c.getString(c.getColumnIndex("ANAMNESA")));
                    aPeriksa.setDiagnosa(c.getString(c.getColumnIndex("DIAGNOSA")));
                    aPeriksa.setTerapi(c.getString(c.getColumnIndex("TERAPI")));
                    aPeriksa.setTinggi(c.getInt(c.getColumnIndex("TINGGI")));
                    aPeriksa.setBerat(c.getInt(c.getColumnIndex("BERAT")));
                    aPeriksa.setTensi(c.getString(c.getColumnIndex("TENSI")));
                    aPeriksa.setSuhu(c.getInt(c.getColumnIndex("SUHU")));
                    aPeriksa.setIdIcd(c.getInt(c.getColumnIndex("ID_ICD")));
                    aPeriksa.setLain(c.getString(c.getColumnIndex("LAIN")));
                    aPeriksa.setPhoto(c.getBlob(c.getColumnIndex("PHOTO")));
                    aPeriksa.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                    aPeriksa.setId_access(c.getInt(c.getColumnIndex("ID_ACCESS")));
                    aPeriksa.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                    aPeriksa.setUsia(c.getString(c.getColumnIndex("USIA")));
                    aPeriksa.setKet(c.getString(c.getColumnIndex("KET")));
                    aPeriksa.setTgl_control(c.getString(c.getColumnIndex("TGL_CONTROL")));
                    aPeriksa.setUsername(c.getString(c.getColumnIndex("USER_NAME")));
                    aPemeriksaan.add(aPeriksa);
                }catch (Exception e){}
            }while (c.moveToNext());
        }
        return aPemeriksaan;
    }

    /**
     * ID is the primary key, so the list holds zero or one element. STATUS, ID_ACCESS and FLEK are
     * not read.
     */
    public List<Pemeriksaan> getPemeriksaan(long id_data){
        SQLiteDatabase db=this.getReadableDatabase();
        List<Pemeriksaan> periksa=new ArrayList<>();
        String selectQuery="SELECT * FROM "+ TABLE_PEMERIKSAAN+" WHERE ID="+id_data;
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                Pemeriksaan aPeriksa=new Pemeriksaan();
                aPeriksa.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                aPeriksa.setAnemnesa(c.getString(c.getColumnIndex("ANAMNESA")));
                aPeriksa.setDiagnosa(c.getString(c.getColumnIndex("DIAGNOSA")));
                aPeriksa.setTerapi(c.getString(c.getColumnIndex("TERAPI")));
                aPeriksa.setTinggi(c.getInt(c.getColumnIndex("TINGGI")));
                aPeriksa.setBerat(c.getInt(c.getColumnIndex("BERAT")));
                aPeriksa.setTensi(c.getString(c.getColumnIndex("TENSI")));
                aPeriksa.setSuhu(c.getInt(c.getColumnIndex("SUHU")));
                aPeriksa.setIdIcd(c.getInt(c.getColumnIndex("ID_ICD")));
                aPeriksa.setLain(c.getString(c.getColumnIndex("LAIN")));
                aPeriksa.setPhoto(c.getBlob(c.getColumnIndex("PHOTO")));
                aPeriksa.setUsia(c.getString(c.getColumnIndex("USIA")));
                aPeriksa.setKet(c.getString(c.getColumnIndex("KET")));
                aPeriksa.setTgl_control(c.getString(c.getColumnIndex("TGL_CONTROL")));
                periksa.add(aPeriksa);
                // The username is set after the object is already in the list. The list holds the
                // same object, so the stored element still gets it.
                aPeriksa.setUsername(c.getString(c.getColumnIndex("USER_NAME")));
            }while (c.moveToNext());
        }
        return periksa;
    }


    ///input pemeriksaan
    public long createPemeriksaan(Pemeriksaan aPemeriksaan){
        // Records a new examination entered on the device. FLEK is not written, so the row takes
        // the column default of 0, which both onCreate and the version-2 migration define.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ANAMNESA",aPemeriksaan.getAnemnesa());
        values.put("DIAGNOSA",aPemeriksaan.getDiagnosa());
        values.put("TERAPI",aPemeriksaan.getTerapi());
        values.put("TERAPI",aPemeriksaan.getTerapi());
        // CREATED_AT is the time of the local insert, while createPemeriksaanServer keeps the time
        // supplied with the object.
        values.put(KEY_CREATED_AT, getDateTime());
        values.put("TINGGI",aPemeriksaan.getTinggi());
        values.put("BERAT",aPemeriksaan.getBerat());
        values.put("TENSI",aPemeriksaan.getTensi());
        values.put("SUHU", aPemeriksaan.getSuhu());
        values.put("LAIN",aPemeriksaan.getLain());
        values.put("ID_ICD",aPemeriksaan.getIdIcd());
        values.put("PHOTO", aPemeriksaan.getPhoto());
        values.put("STATUS", aPemeriksaan.getStatus());
        values.put("ID_ACCESS", aPemeriksaan.getId_access());
        values.put("USIA",aPemeriksaan.getUsia());
        values.put("KET",aPemeriksaan.getKet());
        values.put("TGL_CONTROL",aPemeriksaan.getTgl_control());
        values.put("USER_NAME",aPemeriksaan.getUsername());
        long id_pemeriksaan= db.insert(TABLE_PEMERIKSAAN,null,values);
        return id_pemeriksaan;
    }

    //fungsi input data ke table pemeriksaan jika synchronize server
    public long createPemeriksaanServer(Pemeriksaan aPemeriksaan){
        // Same columns as createPemeriksaan, but CREATED_AT comes from
        // aPemeriksaan.getCreated_at(), so synchronised rows keep their original creation time.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ANAMNESA",aPemeriksaan.getAnemnesa());
        values.put("DIAGNOSA",aPemeriksaan.getDiagnosa());
        values.put("TERAPI",aPemeriksaan.getTerapi());
        values.put("TERAPI",aPemeriksaan.getTerapi());
        values.put(KEY_CREATED_AT,aPemeriksaan.getCreated_at());
        values.put("TINGGI",aPemeriksaan.getTinggi());
        values.put("BERAT",aPemeriksaan.getBerat());
        values.put("TENSI",aPemeriksaan.getTensi());
        values.put("SUHU", aPemeriksaan.getSuhu());
        values.put("LAIN",aPemeriksaan.getLain());
        values.put("ID_ICD",aPemeriksaan.getIdIcd());
        values.put("PHOTO",aPemeriksaan.getPhoto());
        values.put("STATUS",aPemeriksaan.getStatus());
        values.put("ID_ACCESS",aPemeriksaan.getId_access());
        values.put("USIA",aPemeriksaan.getUsia());
        values.put("KET",aPemeriksaan.getKet());
        values.put("TGL_CONTROL",aPemeriksaan.getTgl_control());
        values.put("USER_NAME",aPemeriksaan.getUsername());
        long id_pemeriksaan= db.insert(TABLE_PEMERIKSAAN,null,values);
        return id_pemeriksaan;
    }


    /**
     * Only FLEK is written, on the row chosen by idPeriksa. The return value of update is
     * discarded.
     */
    public void UpdateFlekPemeriksaan(Pemeriksaan aPemeriksaan,Long idPeriksa){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("FLEK",aPemeriksaan.getFlek());
        db.update(TABLE_PEMERIKSAAN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(idPeriksa)});
    }


    //untuk mengupdate ID_ACCESS pemeriksaan
    public long UpdateIdAccessPemeriksaan(Pemeriksaan aPemeriksaan,long id){
        // Copies ID_ACCESS from the object onto the row chosen by id and returns the count of rows
        // changed.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ID_ACCESS",aPemeriksaan.getId_access());
        long id_pasien=db.update(TABLE_PEMERIKSAAN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});
        return id_pasien;
    }

    //menghapus pemeriksaan
    public void DeleteHistoryPemeriksaan(int id) {
        // Deletes one examination by ID and closes the database. The kunjungan and
        // layananhaspasien rows that point to it stay.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_PEMERIKSAAN, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    //truncate
    public void TruncatePemeriksaanWhereIdUser(int id_user){
        // Finds the examinations through kunjungan.ID_PERIKSA for visits with this ID_USER. It
        // must run before TruncateKunjunganWhereIdUser; otherwise the subquery finds no visits and
        // no examination is deleted.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_PEMERIKSAAN, "ID IN (SELECT ID_PERIKSA FROM "+TABLE_KUNJUNGAN+" WHERE ID_USER = ?)",
                new String[]{String.valueOf(id_user)});
        db.close();
    }



    /*
        Table untuk mengentry layanan ha spasien.
         */
    public long createlayananHaPasien(long idkunjungan,long idPasien,long idLayanan,long idPeriksa,LayananHasPasien aLayananHasPasien){
        // Links a visit, patient, service and examination. The four IDs come from the arguments,
        // and only ID_ACCESS and STATUS come from aLayananHasPasien. Returns the new rowid or -1.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ID_KUNJUNGAN",idkunjungan);
        values.put("ID_PASIEN",idPasien);
        values.put("ID_LAYANAN",idLayanan);
        values.put("ID_PERIKSA",idPeriksa);
        values.put("ID_ACCESS",aLayananHasPasien.getId_access());
        values.put("STATUS",aLayananHasPasien.getStatus());
        values.put(KEY_CREATED_AT, getDateTime());
        long id_pelHasPasien= db.insert(TABLE_LAYANANHASPASIEN,null,values);
        return id_pelHasPasien;
    }

    /**
     * Fungsi methode untuk mengambil semua data Layanan Pasien
     * @return semua data layanan pasien
     */
    public List<LayananHasPasien> getAllLayHasPasien(){
        // Reads every layananhaspasien row and skips any row whose read throws.
        List<LayananHasPasien> aLayHasPasien=new ArrayList<>();
        String selectQuery="SELECT * FROM "+ TABLE_LAYANANHASPASIEN;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                try {
                    LayananHasPasien p = new LayananHasPasien();
                    p.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                    p.setIdPasien(c.getInt(c.getColumnIndex("ID_PASIEN")));
                    p.setIdPeriksa(c.getInt(c.getColumnIndex("ID_PERIKSA")));
                    p.setIdKunjungan(c.getInt(c.getColumnIndex("ID_KUNJUNGAN")));
                    p.setIdLayanan(c.getInt(c.getColumnIndex("ID_LAYANAN")));
                    p.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                    p.setId_access(c.getInt(c.getColumnIndex("ID_ACCESS")));
                    p.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                    aLayHasPasien.add(p);
                }catch (Exception e){}
            }while (c.moveToNext());
        }
        return aLayHasPasien;
    }

    //menghapus layanan pasien
    public void DeleteHistoryLayanan(int id_pasien) {
        // Removes every service link of the patient, which can be any number of rows, and closes
        // the database.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_LAYANANHASPASIEN, "ID_PASIEN= ?",
                new String[]{String.valueOf(id_pasien)});
        db.close();
    }

    //mengupdate IdAccess
    public long UpdateIdAccessLayananHasPasien(long id_acces,long id){
        // Sets ID_ACCESS on one link row by ID and returns the count of rows changed.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ID_ACCESS",id_acces);
        long id_pasien=db.update(TABLE_LAYANANHASPASIEN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});
        return id_pasien;
    }

    public List<LayananHasPasien> getLayananHasPasien(long idPeriksa){
        SQLiteDatabase db=this.getReadableDatabase();
        List<LayananHasPasien> layanan=new ArrayList<>();
        // Although the parameter is named idPeriksa, the filter is on ID_KUNJUNGAN, so callers
        // must pass a visit ID. Only ID_LAYANAN is copied into each result.
        String selectQuery="SELECT * FROM "+TABLE_LAYANANHASPASIEN+" WHERE"+" ID_KUNJUNGAN ="+idPeriksa;
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                LayananHasPasien aLayanan=new LayananHasPasien();
                aLayanan.setIdLayanan(c.getInt(c.getColumnIndex("ID_LAYANAN")));
                layanan.add(aLayanan);
            }while (c.moveToNext());
        }
        return layanan;
    }





    public List<LayananHasPasien> LayananHasPasienWhereKunjungan(int idKunjungan){
        SQLiteDatabase db=this.getReadableDatabase();
        List<LayananHasPasien> layanan=new ArrayList<>();
        // Returns the full link rows for one visit, with every column copied.
        String selectQuery="SELECT * FROM "+TABLE_LAYANANHASPASIEN+" WHERE ID_KUNJUNGAN ="+idKunjungan;
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                LayananHasPasien aLayanan=new LayananHasPasien();
                aLayanan.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                aLayanan.setIdPasien(c.getInt(c.getColumnIndex("ID_PASIEN")));
                aLayanan.setIdPeriksa(c.getInt(c.getColumnIndex("ID_PERIKSA")));
                aLayanan.setIdKunjungan(c.getInt(c.getColumnIndex("ID_KUNJUNGAN")));
                aLayanan.setIdLayanan(c.getInt(c.getColumnIndex("ID_LAYANAN")));
                aLayanan.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                aLayanan.setId_access(c.getInt(c.getColumnIndex("ID_ACCESS")));
                aLayanan.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                layanan.add(aLayanan);
            }while (c.moveToNext());
        }
        return layanan;
    }

    //truncate
    public void TruncateLayananHasPasienWhereIdUser(int id_user){
        SQLiteDatabase db=this.getWritableDatabase();
        // Finds the link rows through kunjungan IDs that have this ID_USER, so it must also run
        // before TruncateKunjunganWhereIdUser removes those visits.
        db.delete(TABLE_LAYANANHASPASIEN, "ID_KUNJUNGAN IN (SELECT ID FROM "+TABLE_KUNJUNGAN+" WHERE ID_USER = ?)",
                new String[]{String.valueOf(id_user)});
        db.close();
    }


    /*
    table_ layanan
     */
    //create layanan
    public long createLayanan(Layanan aLayanan){
        // Inserts a service with CREATED_AT set to now and returns its rowid or -1.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("NAME",aLayanan.getName());
        values.put("KODE",aLayanan.getKode());
        values.put("ID_ACCESS",aLayanan.getIdAccess());
        values.put(KEY_CREATED_AT, getDateTime());
        values.put("STATUS",aLayanan.getStatus());
        values.put("USER_NAME",aLayanan.getUser_name());
        long id_layanan= db.insert(TABLE_LAYANAN,null,values);
        return id_layanan;
    }
    //update layanan

    public long updateLayanan(Layanan aLayanan){
        // Changes NAME, KODE and STATUS and stamps UPDATE_AT. ID_ACCESS and USER_NAME are kept.
        // Returns the count of rows changed.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("NAME",aLayanan.getName());
        values.put("KODE",aLayanan.getKode());
        values.put(KEY_UPDATE_AT, getDateTime());
        values.put("STATUS",aLayanan.getStatus());
        long id_Layanan= db.update(TABLE_LAYANAN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(aLayanan.getId())});
        return id_Layanan;
    }
    //delete
    public void DeleteLayanan(int id_parent) {
        // Despite the parameter name, this matches the layanan ID and deletes at most one row,
        // then closes the database.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_LAYANAN, KEY_ID + " = ?",
                new String[]{String.valueOf(id_parent)});
        db.close();
    }

    /**
     * Returns every layanan row. USER_NAME and UPDATE_AT are not read.
     */
    public List<Layanan> GetallLayanan(){
        List<Layanan> Arraylayanan=new ArrayList<>();
        String selectQuery="SELECT * FROM "+ TABLE_LAYANAN;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                Layanan aLayanan=new Layanan();
                aLayanan.setId(c.getInt(c.getColumnIndex("ID")));
                aLayanan.setName(c.getString(c.getColumnIndex("NAME")));
                aLayanan.setKode(c.getString(c.getColumnIndex("KODE")));
                aLayanan.setIdAccess(c.getInt(c.getColumnIndex("ID_ACCESS")));
                aLayanan.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                aLayanan.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                Arraylayanan.add(aLayanan);
            }while (c.moveToNext());
        }
        return Arraylayanan;
    }

    /**
     * A single Layanan object is reused for every row. Because ID is the primary key, there is at
     * most one row anyway. With no row the list holds one entry named "No Data", so it is never
     * empty, and the ID field is never set.
     */
    public List<Layanan> getLayanan(long id_data){
        SQLiteDatabase db=this.getReadableDatabase();
        List<Layanan> layanan=new ArrayList<>();
        Layanan aLayanan=new Layanan();
        String selectQuery="SELECT * FROM "+ TABLE_LAYANAN+" WHERE ID="+id_data;
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.getCount()<1){
            c.close();
            aLayanan.setName("No Data");
            layanan.add(aLayanan);
        }else {
            if (c.moveToFirst()) {
                do {
                    aLayanan.setName(c.getString(c.getColumnIndex("NAME")));
                    aLayanan.setKode(c.getString(c.getColumnIndex("KODE")));
                    aLayanan.setIdAccess(c.getInt(c.getColumnIndex("ID_ACCESS")));
                    aLayanan.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                    layanan.add(aLayanan);
                } while (c.moveToNext());
            }
        }
        return layanan;
    }
    //pemanggilan layanan berdasarkan user
    public List<Layanan> LayananWhereUser(String userName){
        // Returns the services whose USER_NAME equals the argument. Rows with a NULL USER_NAME are
        // not matched by "= ?".
        SQLiteDatabase db=this.getReadableDatabase();
        List<Layanan> layanan=new ArrayList<>();

        String selectQuery="SELECT * FROM "+TABLE_LAYANAN+" WHERE USER_NAME=?";
        Cursor c=db.rawQuery(selectQuery,new String[]{String.valueOf(userName)});
        if(c.moveToFirst()){
            do{
                Layanan aLayanan=new Layanan();
                aLayanan.setId(c.getInt(c.getColumnIndex("ID")));
                aLayanan.setName(c.getString(c.getColumnIndex("NAME")));
                aLayanan.setKode(c.getString(c.getColumnIndex("KODE")));
                aLayanan.setIdAccess(c.getInt(c.getColumnIndex("ID_ACCESS")));
                aLayanan.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                aLayanan.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                layanan.add(aLayanan);
            }while(c.moveToNext());
        }
        return layanan;
    }

    /**
     * Inserts a default service only if none exists for the given userName and kode. The check
     * uses the arguments, while the inserted NAME, KODE and USER_NAME come from aLayanan, so
     * callers must pass matching values for a later call to find the row. STATUS is forced to 0,
     * and nothing happens when the row already exists.
     */
    public void DefaultInsertPelayanan(Layanan aLayanan,String userName,String kode){
        SQLiteDatabase db=this.getReadableDatabase();
        ContentValues values=new ContentValues();
        String selectQuery="SELECT * FROM "+TABLE_LAYANAN+" WHERE USER_NAME = ? AND KODE = ?";
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(userName),String.valueOf(kode)});
        if(cursor.getCount()<1) // layanan belum ada
        {
            cursor.close();
            values.put("NAME", aLayanan.getName());
            values.put("KODE",aLayanan.getKode());
            values.put(KEY_CREATED_AT, getDateTime());
            values.put("STATUS","0");
            values.put("ID_ACCESS",aLayanan.getIdAccess());
            values.put("USER_NAME",aLayanan.getUser_name());
            db.insert(TABLE_LAYANAN,null,values);
        }
    }

    //fungsi untuk mengupdate access
    public long updateIdAccessLayanan(long aIcd,long id){
        // Sets ID_ACCESS on a layanan row (the argument names mention icd) and returns the count
        // of rows changed.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ID_ACCESS",aIcd);
        long id_Icd= db.update(TABLE_LAYANAN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});
        return id_Icd;
    }


    /*
    Table untuk Kunjungan
     */
    public long createKunjugan(long id_pasien,long id_periksa,long id_user,Kunjungan aKunjungan){
        // Records a visit made on the device. CREATED_AT and WAKTU_KUNJ both come from
        // getDateTime, and the IDs come from the arguments rather than the object.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ID_PASIEN",id_pasien);
        values.put(KEY_CREATED_AT, getDateTime());
        values.put("ID_PERIKSA",id_periksa);
        values.put("WAKTU_KUNJ",getDateTime());
        values.put("ID_USER",id_user);
        values.put("STATUS",aKunjungan.getStatus());
        values.put("ID_ACCESS",aKunjungan.getId_access());
        values.put("USER_NAME",aKunjungan.getUser_name());
        long id_kunjungan= db.insert(TABLE_KUNJUNGAN,null,values);
        return id_kunjungan;
    }

    /*
    fungsi pengisian lansung dari server
     */
    public long createKunjugan(Kunjungan aKunjungan){
        // Overload used for rows taken as given: every value comes from aKunjungan, including both
        // timestamps, and STATUS is always set to 1.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ID_PASIEN",aKunjungan.getId_pasien());
        values.put(KEY_CREATED_AT, aKunjungan.getCreated_at());
        values.put("ID_PERIKSA",aKunjungan.getId_pemeriksaan());
        values.put("WAKTU_KUNJ",aKunjungan.getWaktu_kunjugan());
        values.put("ID_USER",aKunjungan.getId_user());
        values.put("STATUS",1);
        values.put("ID_ACCESS",aKunjungan.getId_access());
        values.put("USER_NAME",aKunjungan.getUser_name());
        long id_kunjungan= db.insert(TABLE_KUNJUNGAN,null,values);
        return id_kunjungan;
    }

    /**
     * Returns the first visit for an examination with only ID and ID_PASIEN filled. With no match
     * the Kunjungan keeps its default values.
     */
    public Kunjungan KunjunganWherePeriksa(int idPeriksa){
        SQLiteDatabase db=this.getReadableDatabase();
        Kunjungan p=new Kunjungan();
        String selectQuery="SELECT * FROM "+TABLE_KUNJUNGAN+" WHERE ID_PERIKSA="+idPeriksa;
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            p.setId_pasien(c.getInt(c.getColumnIndex("ID_PASIEN")));
            p.setId(c.getInt(c.getColumnIndex(KEY_ID)));
        }
        c.close();
        return p;
    }

    public List<Kunjungan> KunjunganWhereUser(String userName){
        SQLiteDatabase db=this.getReadableDatabase();
        List<Kunjungan> aKunjungan=new ArrayList<>();

        // Selects this user's visits by USER_NAME. Each row is read in its own try, so a failing
        // row is skipped.
        String selectQuery="SELECT * FROM "+TABLE_KUNJUNGAN+" WHERE USER_NAME=?";
        Cursor c=db.rawQuery(selectQuery,new String[]{String.valueOf(userName)});
        if(c.moveToFirst()){
            do{
                try {
                    Kunjungan p = new Kunjungan();
                    p.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                    p.setId_pasien(c.getInt(c.getColumnIndex("ID_PASIEN")));
                    p.setId_pemeriksaan(c.getInt(c.getColumnIndex("ID_PERIKSA")));
                    p.setWaktu_kunjugan(c.getString(c.getColumnIndex("WAKTU_KUNJ")));
                    p.setId_user(c.getInt(c.getColumnIndex("ID_USER")));
                    p.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                    p.setId_access(c.getInt(c.getColumnIndex("ID_ACCESS")));
                    p.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                    aKunjungan.add(p);
                }catch (Exception e){}
            }while(c.moveToNext());
        }
        return aKunjungan;
    }
    /**
     * Returns every visit in table order and skips rows whose read throws.
     */
    public List<Kunjungan> getAllKunjungan(){
        List<Kunjungan> aKunjungan=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_KUNJUNGAN;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                try {
                    Kunjungan p = new Kunjungan();
                    p.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                    p.setId_pasien(c.getInt(c.getColumnIndex("ID_PASIEN")));
                    p.setId_pemeriksaan(c.getInt(c.getColumnIndex("ID_PERIKSA")));
                    p.setWaktu_kunjugan(c.getString(c.getColumnIndex("WAKTU_KUNJ")));
                    p.setId_user(c.getInt(c.getColumnIndex("ID_USER")));
                    p.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                    p.setId_access(c.getInt(c.getColumnIndex("ID_ACCESS")));
                    p.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                    aKunjungan.add(p);
                }catch (Exception e){}
            }while(c.moveToNext());
        }
        return aKunjungan;
    }

    /**
     * Matches ID_USER and fills only ID, patient, examination, visit time and user. STATUS,
     * ID_ACCESS and CREATED_AT are not read.
     */
    public List<Kunjungan> KunjunganWhereIDUser(long user_id){
        List<Kunjungan> kunjungan=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_KUNJUNGAN+" WHERE ID_USER="+user_id;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                    Kunjungan k=new Kunjungan();
                    k.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                    k.setId_pasien(c.getInt(c.getColumnIndex("ID_PASIEN")));
                    k.setId_pemeriksaan(c.getInt(c.getColumnIndex("ID_PERIKSA")));
                    k.setWaktu_kunjugan(c.getString(c.getColumnIndex("WAKTU_KUNJ")));
                    k.setId_user(c.getInt(c.getColumnIndex("ID_USER")));
                    kunjungan.add(k);
            }while (c.moveToNext());
        }
        return  kunjungan;
    }


    public List<Kunjungan> KunjunganWhereIdPasien(int idPasien){
        List<Kunjungan> kunjungan=new ArrayList<>();
        // Returns all visits of a patient with the same subset of fields as KunjunganWhereIDUser.
        String selectQuery="SELECT * FROM "+TABLE_KUNJUNGAN+" WHERE ID_PASIEN="+idPasien;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                Kunjungan k=new Kunjungan();
                k.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                k.setId_pasien(c.getInt(c.getColumnIndex("ID_PASIEN")));
                k.setId_pemeriksaan(c.getInt(c.getColumnIndex("ID_PERIKSA")));
                k.setWaktu_kunjugan(c.getString(c.getColumnIndex("WAKTU_KUNJ")));
                k.setId_user(c.getInt(c.getColumnIndex("ID_USER")));
                kunjungan.add(k);
            }while (c.moveToNext());
        }
        return  kunjungan;
    }

    //menghapus kunjungan pasien
    public void DeleteHistoryKunjungan(int id_pasien) {
        // Removes all visits of a patient and closes the database. Examinations linked through
        // ID_PERIKSA are not deleted here.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_KUNJUNGAN, "ID_PASIEN= ?",
                new String[]{String.valueOf(id_pasien)});
        db.close();
    }

    //truncate
    public void TruncateKunjunganWhereIdUser(int id_user){
        // Deletes every visit with this ID_USER. Run it after TruncatePemeriksaanWhereIdUser and
        // TruncateLayananHasPasienWhereIdUser, which locate their rows through these visits.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_KUNJUNGAN, "ID_USER = ?",
                new String[]{String.valueOf(id_user)});
        db.close();
    }

    //mengupdate IdAccess Kunjungan
    public long UpdateIdAccessKunjungan(long id_acces,long id){
        // Sets ID_ACCESS on one visit by ID and returns the count of rows changed.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ID_ACCESS",id_acces);
        long id_pasien=db.update(TABLE_KUNJUNGAN,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});
        return id_pasien;
    }


    /**
     * Formats the current time as year-month-day and 24-hour time with a new formatter on each
     * call. SimpleDateFormat uses the device's default time zone, so stored times are local, not
     * UTC.
     */
    public String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    public List<Kunjungan> getHistory(long idPasien){
        List<Kunjungan> kunjungan=new ArrayList<>();
        // SQLite table names are not case-sensitive, so KUNJUNGAN and PASIEN refer to the tables
        // created above. The inner join drops visits whose patient row no longer exists.
        String selectQuery="SELECT WAKTU_KUNJ , ID_PERIKSA FROM KUNJUNGAN INNER JOIN PASIEN ON KUNJUNGAN.ID_PASIEN = PASIEN.ID " +
                "WHERE KUNJUNGAN.ID_PASIEN = "+idPasien;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
           do{
               Kunjungan k=new Kunjungan();
               k.setWaktu_kunjugan(c.getString(c.getColumnIndex("WAKTU_KUNJ")));
               k.setId_pemeriksaan(c.getInt(c.getColumnIndex("ID_PERIKSA")));
               kunjungan.add(k);
           }while (c.moveToNext());
        }
        return  kunjungan;
    }


    /*
    table_ CDx
    sebagai master data.
     */
    //create CDX
    public long createCDx(CDX CDx){
        // Inserts an icd entry with CREATED_AT set to now and returns its rowid or -1.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("NAME",CDx.getName());
        values.put("KODE",CDx.getKode());
        values.put("ID_ACCESS",CDx.getIdAccess());
        values.put(KEY_CREATED_AT, getDateTime());
        values.put("ID_ACCESS",CDx.getIdAccess());
        values.put("STATUS",CDx.getStatus());
        values.put("USER_NAME",CDx.getUser_name());
        long id_cdx= db.insert(TABLE_CDX,null,values);
        return id_cdx;
    }
    /**
     * Fungsi methode untuk mengambil semua data CDx
     * @return semua data Cdx
     */
    public List<CDX> GetallCDx(){
        // Returns every icd row with ID, NAME, KODE, ID_ACCESS, STATUS and CREATED_AT.
        List<CDX> ArrayCdx=new ArrayList<>();
        String selectQuery="SELECT * FROM "+ TABLE_CDX;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                CDX cdx=new CDX();
                cdx.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                cdx.setName(c.getString(c.getColumnIndex("NAME")));
                cdx.setKode(c.getString(c.getColumnIndex("KODE")));
                cdx.setIdAccess(c.getInt(c.getColumnIndex("ID_ACCESS")));
                cdx.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                cdx.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                ArrayCdx.add(cdx);
            }while (c.moveToNext());
        }
        return ArrayCdx;
    }
    /*fungsi untuk mengambil nama dan kode
    dengan parameter ID_CDx*/
    public List<CDX> getCdx(long id_data){
        // Returns NAME and KODE for one ID using a single reused object. The list is empty when
        // the ID is missing, unlike getLayanan, which returns a "No Data" entry.
        SQLiteDatabase db=this.getReadableDatabase();
        List<CDX> CDx=new ArrayList<>();
        CDX aCDX=new CDX();
        String selectQuery="SELECT * FROM "+ TABLE_CDX+" WHERE ID="+id_data;
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{

                    aCDX.setName(c.getString(c.getColumnIndex("NAME")));
                    aCDX.setKode(c.getString(c.getColumnIndex("KODE")));
                    CDx.add(aCDX);

            }while (c.moveToNext());
        }
        return CDx;
    }
    //update cdx
    public long updateICD(CDX aICD){
        // Changes NAME, KODE and STATUS and stamps UPDATE_AT. Returns the count of rows changed.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("NAME",aICD.getName());
        values.put("KODE",aICD.getKode());
        values.put(KEY_UPDATE_AT, getDateTime());
        values.put("STATUS",aICD.getStatus());
        long id_icd= db.update(TABLE_CDX,values,KEY_ID+" = ?",
                new String[]{String.valueOf(aICD.getId())});
        return id_icd;
    }

    public int getValueIdICD(String kode){
        int x=0;
        // The code "DEFAULT" returns 0 without querying. An unknown code also returns 0, and a
        // matched code returns the first matching row's ID.
        if(!kode.equals("DEFAULT")){
            SQLiteDatabase db=this.getReadableDatabase();
            Cursor cursor=db.query(TABLE_CDX, null, " KODE=?", new String[]{kode}, null, null, null);
            if(cursor.getCount()<1) // kode tidak ada
            {
                cursor.close();
            }
            else
            {
                cursor.moveToFirst();
                x= cursor.getInt(cursor.getColumnIndex("ID"));
                cursor.close();
            }
        }
        return x;
    }

    /**
     * Deletes one icd entry by ID and closes the database. pemeriksaan rows keep their ID_ICD
     * value.
     */
    public void DeleteICD(int idCdx) {
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_CDX, KEY_ID + " = ?",
                new String[]{String.valueOf(idCdx)});
        db.close();
    }

    /**
     * Sets ID_ACCESS on one icd row and returns the count of rows changed.
     */
    public long updateIdAccessICD(long aIcd,long id){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("ID_ACCESS",aIcd);
        long id_Icd= db.update(TABLE_CDX,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});
        return id_Icd;
    }
    //mengambil data table icd sesuai user
    public List<CDX> IcdWhereUser(String userName){
        // Returns the icd rows whose USER_NAME equals the argument. Rows with a NULL USER_NAME are
        // excluded.
        SQLiteDatabase db=this.getReadableDatabase();
        List<CDX> icd=new ArrayList<>();
        String selectQuery="SELECT * FROM "+ TABLE_CDX+" WHERE USER_NAME=?";
        Cursor c=db.rawQuery(selectQuery,new String[]{String.valueOf(userName)});
        if(c.moveToFirst()){
            do{
                CDX aIcd=new CDX();
                aIcd.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                aIcd.setName(c.getString(c.getColumnIndex("NAME")));
                aIcd.setKode(c.getString(c.getColumnIndex("KODE")));
                aIcd.setIdAccess(c.getInt(c.getColumnIndex("ID_ACCESS")));
                aIcd.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                aIcd.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                icd.add(aIcd);
            }while (c.moveToNext());
        }
        return icd;
    }
    /*
    Table Umur
     */
    public long InputTableUmur(Umur umur){
        // Inserts an age row with CREATED_AT set to now. Nothing stops a second row for the same
        // patient.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("TAHUN",umur.getTahun());
        values.put("BULAN",umur.getBulan());
        values.put("HARI",umur.getHari());
        values.put("ID_PASIEN",umur.getId_pasien());
        values.put("STATUS",umur.getStatus());
        values.put(KEY_CREATED_AT, getDateTime());
        long id_umur= db.insert(TABLE_UMUR,null,values);
        return id_umur;
    }
    //mengecek Umur pasien
    public Umur getUmur(long id_pasien){
        // Reads the first umur row for a patient. With no row it returns 0 years, 0 months and 0
        // days, so callers cannot tell "no record" from an age of zero.
        SQLiteDatabase db=this.getReadableDatabase();
        String selectQuery="SELECT * FROM "+TABLE_UMUR+" WHERE ID_PASIEN="+id_pasien;
        Cursor c=db.rawQuery(selectQuery,null);
        Umur aUmur=new Umur();
        if(c.getCount()<1){
            c.close();
            aUmur.setTahun(0);
            aUmur.setBulan(0);
            aUmur.setHari(0);
        }else {
            if (c != null) {
                c.moveToFirst();
            }
            aUmur.setTahun(c.getInt(c.getColumnIndex("TAHUN")));
            aUmur.setBulan(c.getInt(c.getColumnIndex("BULAN")));
            aUmur.setHari(c.getInt(c.getColumnIndex("HARI")));
        }
        return aUmur;
    }
    //mengupdate umur pasien
    public long UpdateUMur(Umur umur){
        // Matches on ID_PASIEN, so every umur row of that patient is rewritten. CREATED_AT is
        // overwritten with the current time because the table has no UPDATE_AT, and STATUS is left
        // as it was. Returns the count of rows changed.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("TAHUN", umur.getTahun());
        values.put("BULAN",umur.getBulan());
        values.put("HARI",umur.getHari());
        values.put("ID_PASIEN",umur.getId_pasien());
        values.put(KEY_CREATED_AT, getDateTime());
        long id_pasien=db.update(TABLE_UMUR,values,"ID_PASIEN = ?",
                new String[]{String.valueOf(umur.getId_pasien())});
        return id_pasien;
    }

    /**
     * @return semua data umur.
     */
    public List<Umur> GetallUMur(){
        // Returns every umur row with all of its columns.
        List<Umur> ArrayUmur=new ArrayList<>();
        String selectQuery="SELECT * FROM "+TABLE_UMUR;
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.rawQuery(selectQuery,null);
        if(c.moveToFirst()){
            do{
                Umur aUmur=new Umur();
                aUmur.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                aUmur.setTahun(c.getInt(c.getColumnIndex("TAHUN")));
                aUmur.setBulan(c.getInt(c.getColumnIndex("BULAN")));
                aUmur.setHari(c.getInt(c.getColumnIndex("HARI")));
                aUmur.setId_pasien(c.getInt(c.getColumnIndex("ID_PASIEN")));
                aUmur.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                aUmur.setCreated_at(c.getString(c.getColumnIndex("CREATED_AT")));
                ArrayUmur.add(aUmur);
            }while (c.moveToNext());
        }
        return ArrayUmur;
    }

    //menghapus umur pasien
    public void DeleteHistoryUmur(int id_pasien) {
        // Removes all age rows of a patient and closes the database.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_UMUR, "ID_PASIEN= ?",
                new String[]{String.valueOf(id_pasien)});
        db.close();
    }

    //truncate
    public void TruncateUmurWhereIdUser(int id_user){
        SQLiteDatabase db=this.getWritableDatabase();
        // Finds the patients through pasien.ID_USER, so it must run before their pasien rows are
        // deleted; otherwise the subquery is empty and the age rows stay.
        db.delete(TABLE_UMUR, "ID_PASIEN IN (SELECT ID FROM "+TABLE_PASIEN+" WHERE ID_USER = ?)",
                new String[]{String.valueOf(id_user)});
        db.close();
    }



    /**
     * fungsi methode update status data master data
     * @param id_access
     * @param id
     * @param tableName
     * @return
     */
    public long updateStatusSycn(int id_access,long id,String tableName){
        // Writes id_access into the STATUS column of any table that has ID and STATUS, which is
        // every table here except user. Example: updateStatusSycn(1, 7, TABLE_LAYANAN) sets STATUS
        // to 1 on layanan row 7 and returns 1, or 0 if row 7 does not exist.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("STATUS",id_access);
        long id_penjamin= db.update(tableName,values,KEY_ID+" = ?",
                new String[]{String.valueOf(id)});

        return id_penjamin;
    }

    @Override
    public void close() {
        // Gets the helper's database, opening it if needed, and closes it when it is open. The
        // next getReadableDatabase or getWritableDatabase call opens it again.
        SQLiteDatabase db=this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * fungsi yg menyimpan data master data ke local
     * @param name
     * @param kode
     * @param idAccess
     * @param table_name
     * @param created_at
     */
    public void SycnMasterData(String name, String kode, int idAccess, String table_name, String created_at){
        // Inserts a master-data row into a table with NAME, KODE, ID_ACCESS, CREATED_AT and STATUS
        // columns (penjamin, layanan or icd). STATUS is always 1 and USER_NAME stays NULL, so
        // penjaminWhereUser, LayananWhereUser and IcdWhereUser never return these rows.
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NAME",name);
        values.put("KODE",kode);
        values.put("ID_ACCESS",idAccess);
        values.put(KEY_CREATED_AT, created_at);
        values.put("STATUS",1);
        db.insert(table_name, null, values);
    }


    /**
     * Menghapus semua data dari satu table
     */
    public void TruncateMasterData(String tableName){
        // A null where clause deletes every row of the named table. The database is not closed
        // afterwards.
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(tableName, null, null);
    }



}
