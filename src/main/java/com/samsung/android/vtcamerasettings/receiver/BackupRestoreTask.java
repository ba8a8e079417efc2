/*
 * Runs a backup or a restore of the video effect settings and background images on a worker
 * thread, then reports the outcome in a broadcast. A caller fills the public fields (path,
 * operation, extraAction, uris or a uri naming a JSON list, cipher values) and then executes the
 * task. For backup, doInBackground encrypts the settings XML and the picked images into path and
 * copies that directory to the first document uri. For restore, it pulls documents from the given
 * uris into path, decrypts them and applies each XML value through setSettingsValue. createXmlFile
 * and readXmlFile share one layout: one element per key of sEnableKeyMap, with lists stored as
 * uid#value% strings. result and errorCode are written during the work and read by onPostExecute,
 * which sends them with the byte total.
 */
package com.samsung.android.vtcamerasettings.receiver;

import app.appinfo.AppInfoRepository;
import app.appinfo.TaskRunnable;
import settingsdb.SettingsDatabase;
import app.feature.FeatureFlags;
import gallery.GallerySelectUtil;
import storage.AppStorage;
import com.samsung.android.vtcamerasettings.util.FileUtil;
import storage.VsetPreferences;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.DocumentsContract;
import android.util.Log;
import android.util.Xml;

import app.settings.db.AppInfoDao;

import com.samsung.android.vtcamerasettings.external.SettingsHolder;
import com.samsung.android.vtcamerasettings.feature.BooleanKey;
import com.samsung.android.vtcamerasettings.interfaces.DatabaseType;
import com.samsung.android.vtcamerasettings.interfaces.Key;
import com.samsung.android.vtcamerasettings.model.RingBuffer;
import com.samsung.android.vtcamerasettings.model.entity.ColorPickerInfo;
import com.samsung.android.vtcamerasettings.model.entity.GalleryPickerInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public final class BackupRestoreTask extends AsyncTask {
    /**
     * Keys that take part in backup and restore. createXmlFile writes one element for each key in
     * the map whatever its value, in enum order because it is an EnumMap. setSettingsValue rejects
     * tags whose key is absent or mapped to false. All entries are true here, and the map is
     * public and mutable.
     */
    public static final EnumMap<Key, Boolean> sEnableKeyMap = new EnumMap<Key, Boolean>(Key.class) {
        {
            put(Key.ENABLED, true);
            put(Key.COLOR_LIST, true);
            put(Key.IMAGE_LIST, true);
            put(Key.COLOR_INDEX, true);
            put(Key.IMAGE_INDEX, true);
            put(Key.BLUR_LEVEL, true);
            put(Key.SETTING_SEGMENTATION_AUTOFRAMING, true);
            put(Key.SETTING_EV_LEVEL, true);
            put(Key.SETTING_BEAUTY_LEVEL, true);
            put(Key.SETTING_WB_LEVEL, true);
            put(Key.SETTING_SEGMENTATION_SHOWONLYME, true);
        }
    };

    /**
     * Passed unchanged, with cipherMode and cryptor, to AppInfoDao.encryptFile and decryptFile for
     * every image and settings file.
     */
    public String cipherKey;
    public int cipherMode;
    public AppInfoDao cryptor;
    public Context context;
    /**
     * Sent as ERR_CODE. The failure paths below set it to 1, 2 or 3, and it is reset to 0 whenever
     * doInBackground ends with a non-zero byte total; if no step sets it, it keeps its previous
     * value.
     */
    public int errorCode;
    /**
     * Encrypted settings file written by backup. Its parent directory is what gets copied to the
     * first uri, so backup stops with errorCode 3 while it is null.
     */
    public File encryptFile;
    /**
     * Read only for backup. 0 runs the image and settings backup; 2, or any other value, skips
     * both.
     */
    public int extraAction;
    /**
     * 1 selects backup. 2 with at least two uris selects restore, and anything else fails with
     * errorCode 1. onPostExecute treats every value other than 1 as restore.
     */
    public int operation;
    /**
     * Local working directory. Backup writes the encrypted files here, restore moves pulled
     * documents here, and the normal end of doInBackground deletes the files directly inside it.
     */
    public String path;
    /**
     * Sent as RESULT. Set to 1 when a restore finds no settings backup, and to 0 when the byte
     * total is non-zero.
     */
    public int result;
    public String source;
    /**
     * Uri of a JSON document of the form {"dataList":[{"docUri":"..."}]}. It is read only when
     * uris is null or empty.
     */
    public String uri;
    /**
     * Document uri strings. For backup the first is the destination; for restore the first is the
     * source and the rest are the documents to pull.
     */
    public ArrayList uris;
    /**
     * Echoed as EXPORT_SESSION_TIME, and only in the backup response.
     */
    public String exportSessionTime;

    /**
     * Copies a whole file into the given stream and returns whether the copy reached end of file.
     * The output stream is closed on return, so the caller must not write to it afterwards.
     */
    public static boolean applyFileToStream(File file, BufferedOutputStream bufferedOutputStream) {
        boolean copied = false;
        try (InputStream fileInputStream = new FileInputStream(file);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
             BufferedOutputStream outputStream = bufferedOutputStream) {
            copied = copyStream(bufferedInputStream, outputStream);
        } catch (IOException e) {
            Log.e("VSET/SmartSwitchReceiver", "copyFileToStream - Stream close exception: " + file.getName());
        }
        Log.i("VSET/SmartSwitchReceiver", "copyFileToStream - result :" + copied + ", srcFile : " + file.getAbsolutePath() + "(" + file.length() + ")");
        return copied;
    }

    /**
     * Copies until read returns -1, then returns true. Any IOException on read, write or close
     * returns false. Both streams are resources of this try, so both are closed on return.
     */
    public static boolean copyStream(BufferedInputStream bufferedInputStream, BufferedOutputStream bufferedOutputStream) {
        boolean copied = false;
        try (BufferedInputStream inputStream = bufferedInputStream;
             BufferedOutputStream outputStream = bufferedOutputStream) {
            byte[] buffer = new byte[32768];
            long total = 0L;
            copy:
            while (true) {
                // Copied bytes are counted in 1 MiB steps
                long checkpoint = total;
                // The inner loop ends once at least 1 MiB has passed since checkpoint, and the
                // outer loop then takes a new checkpoint. The split does not change the output,
                // and only end of stream leaves both loops; with 32 KiB reads, 32 reads fill one
                // step.
                do {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        // The labelled break exits the outer loop too, so copied becomes true only
                        // on a clean end of stream.
                        break copy;
                    }
                    outputStream.write(buffer, 0, read);
                    total += read;
                } while (total - checkpoint < 1048576L);
            }
            copied = true;
        } catch (IOException e) {
            Log.e("VSET/SmartSwitchReceiver", "copyStream - Stream close exception: ");
        }
        return copied;
    }

    /**
     * Reads the whole document at uri as UTF-8 text. A failed open returns the initial empty
     * string, while an empty document gives null from getStreamData. The JSON parse in
     * doInBackground fails on either and is caught there.
     */
    public static String getDataFromUri(Context context, Uri uri) {
        String str = "";
        try (InputStream openInputStream = context.getContentResolver().openInputStream(uri);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(openInputStream)) {
            str = getStreamData(bufferedInputStream);
        } catch (FileNotFoundException e) {
            Log.e("VSET/SmartSwitchReceiver", "getDataFromUri - FileNotFoundException is occurred: " + uri);
        } catch (IOException e) {
            Log.e("VSET/SmartSwitchReceiver", "getDataFromUri - IOException is occurred: " + uri);
        } catch (Exception e) {
            Log.e("VSET/SmartSwitchReceiver", "getDataFromUri - Exception is occurred: " + uri);
        }
        Log.v("VSET/SmartSwitchReceiver", "getDataFromUri - result: " + str + ", srcUri: " + uri);
        return str;
    }

    /**
     * Returns null rather than "" when no characters were read, because the builder is only
     * created on the first non-empty read. Text read before an exception is still returned.
     */
    public static String getStreamData(BufferedInputStream bufferedInputStream) {
        StringBuilder sb = null;
        try (InputStreamReader inputStreamReader = new InputStreamReader(bufferedInputStream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            char[] buffer = new char[2048];
            while (true) {
                int read = bufferedReader.read(buffer);
                // read returns -1 at end of stream. A 0 would also stop the loop, but a Reader
                // only returns 0 for a zero-length buffer.
                if (read <= 0) {
                    break;
                }
                if (sb == null) {
                    sb = new StringBuilder(2048);
                }
                sb.append(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("VSET/SmartSwitchReceiver", "getStreamData - IOException is occurred");
        } catch (Exception e) {
            Log.e("VSET/SmartSwitchReceiver", "getStreamData - Exception is occurred");
        }
        if (sb != null) {
            return sb.toString();
        }
        return null;
    }

    /**
     * Applies one restored tag/value pair. The tag is upper-cased with Locale.US for the enum
     * lookup, but the branch is picked by comparing the raw tag with each Key's toString(). A tag
     * that passes the lookup but matches no branch is ignored without a log.
     */
    public static void setSettingsValue(String feature, String value) {
        try {
            // Key.valueOf throws IllegalArgumentException for an unknown name.
            // NumberFormatException from the Integer.parseInt calls below is also an
            // IllegalArgumentException, so a bad number ends in the same catch and that setting is
            // skipped.
            Key key = Key.valueOf(feature.toUpperCase(Locale.US));
            EnumMap<Key, Boolean> enumMap = sEnableKeyMap;
            if (!enumMap.containsKey(key)) {
                Log.e("VSET/SmartSwitchReceiver", "setSettingsValue : No matched tag = " + feature);
            } else if (!enumMap.get(key).booleanValue()) {
                Log.e("VSET/SmartSwitchReceiver", "setSettingsValue : No feature = " + feature);
            } else {
                Log.i("VSET/SmartSwitchReceiver", "setSettingsValue : feature = " + feature + "  value : " + value);
                if (feature.equals(Key.ENABLED.toString())) {
                    Log.i("VSET/SmartSwitchReceiver", "setSettingsValue: " + Key.ENABLED + "  : " + value);
                    AppInfoRepository repository = AppInfoRepository.INSTANCE;
                    // Only the exact text "on" enables; "off", "ON" or an empty value disable. The
                    // state is stored in two places: the settings DAO, and the system setting
                    // vset_enabled as 1 or 0.
                    boolean enabled = "on".equals(value);
                    Log.i("VSET/AppInfoRepository", "setVideoCallEffectsEnabled: " + enabled);
                    repository.getSettingsDao().setEnabled(enabled);
                    SettingsHolder settingsHolder = SettingsHolder.instance;
                    SettingsDatabase.putInt(settingsHolder.context, DatabaseType.SYSTEM, "vset_enabled", "on".equals(value) ? 1 : 0);
                } else if (feature.equals(Key.COLOR_LIST.toString())) {
                    // Same format that createXmlFile writes: uid#color pairs, each followed by %.
                    // split drops the trailing empty entry, so "0#-65536%1#255%" gives two
                    // entries: uid 0 with color -65536, and uid 1 with color 255.
                    String[] splitStrs = value.split("%");
                    RingBuffer<ColorPickerInfo> colorList = new RingBuffer<>();
                    for (String splitStr : splitStrs) {
                        Log.i("VSET/SmartSwitchReceiver", "splitStrs : " + splitStr);
                        ColorPickerInfo info = new ColorPickerInfo();
                        String[] splitColor = splitStr.split("#");
                        Log.i("VSET/SmartSwitchReceiver", "splitcolor : uid " + splitColor[0] + " color " + splitColor[1]);
                        info.uid = Integer.parseInt(splitColor[0]);
                        info.color = Integer.parseInt(splitColor[1]);
                        colorList.add(info);
                    }
                    AppInfoRepository repository = AppInfoRepository.INSTANCE;
                    Log.i("VSET/AppInfoRepository", "insertColorList: ");
                    // The colour list is stored by a task on the repository executor, so it may
                    // complete after this method returns and after later settings are applied.
                    AppInfoRepository.executor.submit(new TaskRunnable(1, repository, colorList));
                } else if (feature.equals(Key.IMAGE_LIST.toString())) {
                    // Uses the same uid#path% format as colours, but the stored uid is only
                    // logged. Entries are renumbered 0, 1, 2 in the order they appear, and a
                    // thumbnail is rebuilt from each path.
                    String[] splitStrs = value.split("%");
                    RingBuffer<GalleryPickerInfo> galleryList = new RingBuffer<>(4);
                    HashMap<String, String> addedPaths = new HashMap<>();
                    int uid = 0;
                    for (String splitStr : splitStrs) {
                        Log.i("VSET/SmartSwitchReceiver", "splitStrs : " + splitStr);
                        GalleryPickerInfo info = new GalleryPickerInfo();
                        String[] splitImage = splitStr.split("#");
                        Log.i("VSET/SmartSwitchReceiver", "splitImage : uid " + splitImage[0] + " path " + splitImage[1]);
                        info.uid = uid;
                        info.rawImagePath = splitImage[1];
                        info.image = GallerySelectUtil.makeThumbnail(info.rawImagePath);
                        galleryList.add(info);
                        // addedPaths serves as a set of restored paths, so the fill step below can
                        // skip duplicates.
                        addedPaths.put(info.rawImagePath, info.rawImagePath);
                        uid++;
                    }
                    // Fill the remaining slots with previously stored images that are not restored yet
                    if (galleryList.size() < 4) {
                        RingBuffer<GalleryPickerInfo> prevList = new RingBuffer<>(4);
                        prevList.parse(AppInfoRepository.INSTANCE.getImageDao().getGalleryPickerInfoList());
                        // Example: restored paths A and B get uids 0 and 1. With stored A, C and
                        // D, A is skipped, C gets uid 2 and D gets uid 3, and the loop stops once
                        // the list holds 4.
                        for (GalleryPickerInfo prevInfo : prevList) {
                            Log.i("VSET/SmartSwitchReceiver", "prevInfo : uid " + prevInfo.uid + " path " + prevInfo.rawImagePath);
                            if (addedPaths.get(prevInfo.rawImagePath) == null) {
                                GalleryPickerInfo addInfo = new GalleryPickerInfo();
                                addInfo.uid = uid;
                                addInfo.rawImagePath = prevInfo.rawImagePath;
                                addInfo.image = GallerySelectUtil.makeThumbnail(prevInfo.rawImagePath);
                                Log.i("VSET/SmartSwitchReceiver", "addInfo : uid " + addInfo.uid + " path " + addInfo.rawImagePath);
                                galleryList.add(addInfo);
                                if (galleryList.size() == 4) {
                                    break;
                                }
                                uid++;
                            } else {
                                Log.i("VSET/SmartSwitchReceiver", "already added image");
                            }
                        }
                    }
                    AppInfoRepository.INSTANCE.insertImageList(galleryList);
                } else if (feature.equals(Key.BLUR_LEVEL.toString())) {
                    Log.i("VSET/SmartSwitchReceiver", "setSettingsValue: " + Key.BLUR_LEVEL + "  : " + value);
                    AppInfoRepository.INSTANCE.setBlurLevel(Integer.parseInt(value));
                } else if (feature.equals(Key.COLOR_INDEX.toString())) {
                    Log.i("VSET/SmartSwitchReceiver", "setSettingsValue: " + Key.COLOR_INDEX + "  : " + value);
                    AppInfoRepository repository = AppInfoRepository.INSTANCE;
                    int colorIndex = Integer.parseInt(value);
                    // The colour index goes only to preferences, while IMAGE_INDEX below also
                    // updates repository.selectedImageIndex in memory.
                    AppStorage.getPreferenceEditor(repository.context, "com.samsung.android.vtcamerasettings_preferences")
                            .putInt("vset_color_selected_index", colorIndex).apply();
                } else if (feature.equals(Key.IMAGE_INDEX.toString())) {
                    Log.i("VSET/SmartSwitchReceiver", "setSettingsValue: " + Key.IMAGE_INDEX + "  : " + value);
                    AppInfoRepository repository = AppInfoRepository.INSTANCE;
                    repository.selectedImageIndex.set(Integer.parseInt(value));
                    int imageIndex = Integer.parseInt(value);
                    AppStorage.getPreferenceEditor(repository.context, "com.samsung.android.vtcamerasettings_preferences")
                            .putInt("vset_image_selected_index", imageIndex).apply();
                } else if (feature.equals(Key.SETTING_SEGMENTATION_AUTOFRAMING.toString()) && FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_AUTO_FRAMING_MODE_MENU)) {
                    Log.i("VSET/SmartSwitchReceiver", "setSettingsValue: " + Key.SETTING_SEGMENTATION_AUTOFRAMING + "  : " + value);
                    AppInfoRepository.INSTANCE.setSegmentationMode(Integer.parseInt(value));
                } else if (feature.equals(Key.SETTING_EV_LEVEL.toString()) && FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU)) {
                    Log.i("VSET/SmartSwitchReceiver", "setSettingsValue: " + Key.SETTING_EV_LEVEL + "  : " + value);
                    AppInfoRepository.INSTANCE.setAeExposureCompensation(Integer.parseInt(value));
                } else if (feature.equals(Key.SETTING_BEAUTY_LEVEL.toString()) && FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_BEAUTY_MODE_MENU)) {
                    Log.i("VSET/SmartSwitchReceiver", "setSettingsValue: " + Key.SETTING_BEAUTY_LEVEL + "  : " + value);
                    AppInfoRepository.INSTANCE.setBeautyLevel(Integer.parseInt(value));
                } else if (feature.equals(Key.SETTING_WB_LEVEL.toString()) && FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_COLOR_TONE_MODE_MENU)) {
                    Log.i("VSET/SmartSwitchReceiver", "setSettingsValue: " + Key.SETTING_WB_LEVEL + "  : " + value);
                    AppInfoRepository.INSTANCE.setWbLevel(Integer.parseInt(value));
                } else if (feature.equals(Key.SETTING_SEGMENTATION_SHOWONLYME.toString()) && FeatureFlags.getInstance().isEnabled(BooleanKey.SETTINGS_SEGMENTATION_ONLY_ME_MODE_MENU)) {
                    Log.i("VSET/SmartSwitchReceiver", "setSettingsValue: " + Key.SETTING_SEGMENTATION_SHOWONLYME + "  : " + value);
                    AppInfoRepository repository = AppInfoRepository.INSTANCE;
                    // Boolean.parseBoolean gives true only for "true", ignoring case, which is the
                    // form createXmlFile writes from isShowOnlyMeEnabled().
                    boolean showOnlyMe = Boolean.parseBoolean(value);
                    AppStorage.getPreferenceEditor(repository.context, "com.samsung.android.vtcamerasettings_preferences")
                            .putBoolean("vset_show_only_me_enabled", showOnlyMe).apply();
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e("VSET/SmartSwitchReceiver", "setSettingsValue : No matched key = " + feature);
        }
    }

    /**
     * Copies a local file or directory tree under the document uri and returns how many regular
     * files were copied. A directory becomes a directory document of the same name, and its
     * children are copied into it recursively. If that document cannot be created, nothing below
     * it is copied and 0 is returned; a file that cannot be created or copied counts 0.
     */
    public final int copyFileToUri(File file, Uri uri) {
        int i = 0;
        if (file.isDirectory()) {
            // This MIME type string is the DocumentsContract directory type, so the provider
            // creates a folder rather than a file.
            Uri createDocumentUri = createDocumentUri(uri, file.getName(), "vnd.android.document/directory");
            if (createDocumentUri == null) {
                return 0;
            }
            File[] listFiles = file.listFiles();
            // listFiles returns null on an I/O error. The new directory document then stays empty
            // and counts 0.
            if (listFiles != null) {
                for (File childFile : listFiles) {
                    i += copyFileToUri(childFile, createDocumentUri);
                }
            }
            return i;
        }
        Uri createDocumentUri2 = createDocumentUri(uri, file.getName(), null);
        if (createDocumentUri2 == null) {
            return 0;
        }
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(this.context.getContentResolver().openOutputStream(createDocumentUri2))) {
            if (applyFileToStream(file, bufferedOutputStream)) {
                i = 1;
            }
        } catch (FileNotFoundException e) {
            Log.e("VSET/SmartSwitchReceiver", "copyFileToFileUri - FileNotFoundException is occurred. (srcFile: " + file + ", dstUri: " + createDocumentUri2 + ")");
        } catch (IOException e) {
            Log.e("VSET/SmartSwitchReceiver", "copyFileToFileUri - bufferedOutputStream close exception");
        }
        return i;
    }

    /**
     * Creates a child named str with MIME type str2 under the parent uri; createDocument takes the
     * MIME type before the name. Returns null when the provider reports the parent missing or
     * throws SecurityException, and callers treat null as nothing copied.
     */
    public final Uri createDocumentUri(Uri uri, String str, String str2) {
        Uri uri2;
        ContentResolver contentResolver = this.context.getContentResolver();
        try {
            uri2 = DocumentsContract.createDocument(contentResolver, uri, str2, str);
        } catch (FileNotFoundException e) {
            Log.e("VSET/SmartSwitchReceiver", "createFile - FileNotFoundException is occurred. Failed to createDocument.");
            uri2 = null;
        } catch (SecurityException e) {
            Log.e("VSET/SmartSwitchReceiver", "Smart switch app is kill!!");
            uri2 = null;
        }
        Log.v("VSET/SmartSwitchReceiver", "createFile - parentUri: " + uri + ", fileUri: " + uri2);
        return uri2;
    }

    /**
     * Runs on the AsyncTask worker thread and returns the byte total that onPostExecute sends as
     * REQ_SIZE; 0 means nothing was backed up or restored. The early returns below leave the files
     * in path in place, while the normal end deletes them.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        // fileLength also serves as the Integer zero used as the fallback in the Optional sums
        // below.
        Integer fileLength = 0;
        String path = this.path;
        if (path == null) {
            Log.e("VSET/SmartSwitchReceiver", "doInBackground - mPath is null!");
            this.errorCode = 3;
            return fileLength;
        }
        List savedUris = this.uris;
        Context context = this.context;
        // The caller's uri list takes priority, and the JSON document is read only when that list
        // is missing or empty. An entry without docUri is skipped on its own. Unreadable or
        // non-JSON content leaves uris empty, which later fails with errorCode 1.
        if (savedUris == null || savedUris.isEmpty()) {
            if (this.uri != null) {
                this.uris = new ArrayList();
                try {
                    JSONArray jsonArray = new JSONObject(getDataFromUri(context, Uri.parse(this.uri))).getJSONArray("dataList");
                    for (int index = 0; index < jsonArray.length(); index++) {
                        try {
                            this.uris.add(jsonArray.getJSONObject(index).getString("docUri"));
                        } catch (Exception e) {
                            Log.e("VSET/SmartSwitchReceiver", "getPathUris - Exception is occurred. Failed to mSavePathUris.");
                        }
                    }
                } catch (Exception e) {
                    Log.e("VSET/SmartSwitchReceiver", "getPathUris - Exception is occurred");
                }
            }
        }
        ArrayList<Uri> uriList = new ArrayList<>();
        List pathUris = this.uris;
        if (pathUris != null && !pathUris.isEmpty()) {
            Iterator it = this.uris.iterator();
            while (it.hasNext()) {
                uriList.add(Uri.parse((String) it.next()));
            }
        }
        Log.v("VSET/SmartSwitchReceiver", "getPathUris - uris.size: " + uriList.size());
        AppInfoDao cryptor = this.cryptor;
        String cipherKey = this.cipherKey;
        int cipherMode = this.cipherMode;
        int operation = this.operation;
        Integer settingsLength = null;
        int copyCount;
        // Backup needs just one uri, the destination. Without one it falls through to the restore
        // check, where it fails with errorCode 1.
        if (operation == 1 && uriList.size() > 0) {
            int extraAction = this.extraAction;
            Integer imagesLength;
            if (extraAction == 2) {
                Log.d("VSET/SmartSwitchReceiver", "backupImages : action = REQUEST_BACKUP_VIDEO_CALL_EFFECTS | extraAction = ACTION_CANCEL");
                imagesLength = null;
            } else if (extraAction == 0) {
                // Images are backed up only if at least one file passes BackgroundImageFilter(0)
                // and at least one passes filter 1; only the filter 1 files are encrypted. If
                // either check fails, the image total stays 0 without an error code.
                File[] indexedFiles = new File(context.getFilesDir().getAbsolutePath()).listFiles(new BackgroundImageFilter(0));
                if (indexedFiles != null && indexedFiles.length >= 1) {
                    File[] galleryFiles = new File(context.getFilesDir().getAbsolutePath()).listFiles(new BackgroundImageFilter(1));
                    if (galleryFiles != null && galleryFiles.length >= 1) {
                        int length = 0;
                        for (File galleryFile : galleryFiles) {
                            Log.i("VSET/SmartSwitchReceiver", "backupImages: " + galleryFile.toString());
                            if (!galleryFile.isDirectory()) {
                                // Example: bg_2.jpg gives base bg_2 and is encrypted to
                                // <path>/bg_2.backup.jpg. The size added is that of the encrypted
                                // file.
                                String name = galleryFile.getName().endsWith(".jpg") ? galleryFile.getName().substring(0, galleryFile.getName().lastIndexOf(".jpg")) : "";
                                String baseName = name.replace(".jpg", "");
                                File backupFile = new File(path + File.separator + baseName + ".backup.jpg");
                                AppInfoDao.encryptFile(cryptor, galleryFile, backupFile, cipherMode, cipherKey);
                                length = (int) (backupFile.length() + length);
                                Log.d("VSET/SmartSwitchReceiver", "backupImages : Success to back up = " + baseName);
                            }
                        }
                        imagesLength = length;
                    } else {
                        Log.w("VSET/SmartSwitchReceiver", "backupImages : There're no gallery file, so return.");
                        imagesLength = fileLength;
                    }
                } else {
                    Log.w("VSET/SmartSwitchReceiver", "backupImages : There're no indexed gallery file, so return.");
                    imagesLength = fileLength;
                }
            } else {
                imagesLength = null;
            }
            int imagesTotal = Optional.ofNullable(imagesLength).orElse(fileLength);
            if (extraAction == 2) {
                Log.d("VSET/SmartSwitchReceiver", "backupSettings : action = REQUEST_BACKUP_VIDEO_CALL_EFFECTS | extraAction = ACTION_CANCEL");
            } else if (extraAction == 0) {
                try {
                    Log.d("VSET/SmartSwitchReceiver", "backupSettings : action = REQUEST_BACKUP_VIDEO_CALL_EFFECTS | extraAction = ACTION_START");
                    // The plain XML is written to the app data directory rather than to path, so
                    // it is not part of the directory copied to the destination. The settings size
                    // counted is that of the plain XML.
                    File tempFile = new File(context.getDataDir().getAbsolutePath() + File.separator + "vce_temp_file.xml");
                    int xmlLength = createXmlFile(tempFile);
                    if (xmlLength > 0) {
                        this.encryptFile = new File(path + File.separator + "vce_setting_backup.xml");
                        AppInfoDao.encryptFile(cryptor, tempFile, this.encryptFile, cipherMode, cipherKey);
                        settingsLength = xmlLength;
                    }
                } catch (Exception e) {
                    Log.e("VSET/SmartSwitchReceiver", "backupSettings : Exception is occurred. Failed to create xml file.");
                }
            }
            // Example: a 900-byte XML and two encrypted images of 20000 and 30000 bytes give
            // 50900.
            Integer total = Optional.ofNullable(settingsLength).orElse(fileLength) + imagesTotal;
            File encryptFile = this.encryptFile;
            // Unless the caller set it, encryptFile is only set by a successful settings backup. A
            // cancel (extraAction 2) or a failed XML therefore returns here with errorCode 3, and
            // nothing is copied.
            if (encryptFile == null) {
                Log.e("VSET/SmartSwitchReceiver", "doInBackground - mEncryptFile is null!");
                this.errorCode = 3;
                return fileLength;
            }
            // The parent is the path directory, so the encrypted images and settings are copied
            // together as one subdirectory under the first uri. copyCount is only logged.
            File parentFile = encryptFile.getParentFile();
            if (parentFile == null) {
                Log.e("VSET/SmartSwitchReceiver", "doInBackground - parentFile is null!");
                this.errorCode = 3;
                return fileLength;
            }
            copyCount = copyFileToUri(parentFile, uriList.get(0));
            fileLength = total;
        } else {
            // Restore needs a source uri plus at least one document uri.
            if (operation != 2 || uriList.size() <= 1) {
                Log.e("VSET/SmartSwitchReceiver", "doInBackground - mOperation: " + operation + ", uris.size: " + uriList.size());
                this.errorCode = 1;
                return fileLength;
            }
            Uri srcUri = uriList.get(0);
            List<Uri> docUris = uriList.subList(1, uriList.size());
            File dataDir = new File(context.getDataDir().getAbsolutePath() + File.separator);
            // replaceFirst takes srcDocumentId and absolutePath quoted, as plain text. Example:
            // with src "primary:Backup", document "primary:Backup/vce_setting_backup.xml" and data
            // dir "/d", dstPath is "/d/vce_setting_backup.xml".
            String srcDocumentId = DocumentsContract.isDocumentUri(context, srcUri) ? DocumentsContract.getDocumentId(srcUri) : DocumentsContract.getTreeDocumentId(srcUri);
            String absolutePath = dataDir.getAbsolutePath();
            Log.d("VSET/SmartSwitchReceiver", "moveUrisToDir - src: " + srcDocumentId + " > dst: " + absolutePath);
            copyCount = 0;
            // Each document is copied to its mapped place under the data directory, moved flat
            // into path by file name, then deleted from the source. Uris that are not document
            // uris are skipped. copyCount counts documents that were both copied and deleted.
            for (Uri docUri : docUris) {
                if (DocumentsContract.isDocumentUri(context, docUri)) {
                    String documentId = DocumentsContract.getDocumentId(docUri);
                    String dstPath = documentId.replaceFirst(Pattern.quote(srcDocumentId), Matcher.quoteReplacement(absolutePath));
                    File dstFile = new File(dstPath);
                    // Documents whose mapped path, once canonical, is not under the data directory
                    // are skipped. An example is an id that does not start with the source id, or
                    // one whose .. segments lead out of that directory.
                    if (!isWithinDirectory(dataDir, dstFile)) {
                        Log.e("VSET/SmartSwitchReceiver", "moveUrisToDir - destination is outside of data directory: " + documentId);
                        continue;
                    }
                    File parentFile = dstFile.getParentFile();
                    if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                        Log.e("VSET/SmartSwitchReceiver", "moveUrisToDir - fail to create directory");
                    }
                    boolean copied = false;
                    try (InputStream inputStream = context.getContentResolver().openInputStream(docUri);
                         FileOutputStream fileOutputStream = new FileOutputStream(dstFile);
                         BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                         BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                        copied = copyStream(bufferedInputStream, bufferedOutputStream);
                    } catch (IOException e) {
                        Log.e("VSET/SmartSwitchReceiver", "copyUriToFile - Stream close exception: " + docUri);
                    }
                    Log.i("VSET/SmartSwitchReceiver", "copyUriToFile - result :" + copied + ", srcUri : " + docUri + "), dstFile : " + dstFile.getAbsolutePath() + "(" + dstFile.length() + ")");
                    // If the rename fails, the file stays under the data directory, where the
                    // end-of-task cleanup of path does not reach it. The source document is
                    // deleted either way.
                    if (!dstFile.renameTo(new File(path + File.separator + dstFile.getName()))) {
                        Log.e("VSET/SmartSwitchReceiver", "moveUrisToDir - fail to renameTo file");
                    }
                    boolean deleted;
                    try {
                        deleted = DocumentsContract.deleteDocument(context.getContentResolver(), docUri);
                    } catch (FileNotFoundException e) {
                        Log.e("VSET/SmartSwitchReceiver", "moveUrisToDir - delete FileNotFoundException: " + documentId);
                        deleted = false;
                    }
                    if (copied && deleted) {
                        copyCount++;
                    }
                }
            }
            Log.d("VSET/SmartSwitchReceiver", "restoreImages : action = REQUEST_RESTORE_VIDEO_CALL_EFFECTS | extraAction = ACTION_START");
            // Files passing BackgroundImageFilter(2) drive the restore. Each gives a base name,
            // and <base>.backup.jpg in path is decrypted to <base>.jpg in the files directory.
            File[] backupFiles = new File(path).listFiles(new BackgroundImageFilter(2));
            Integer imagesLength;
            if (backupFiles != null && backupFiles.length >= 1) {
                int length = 0;
                for (File backupFile : backupFiles) {
                    if (!backupFile.isDirectory()) {
                        String name = backupFile.getName().endsWith(".jpg") ? backupFile.getName().substring(0, backupFile.getName().lastIndexOf(".jpg")) : "";
                        // Drop the last dot-separated part of the name
                        StringTokenizer stringTokenizer = new StringTokenizer(name, ".");
                        StringBuilder sb = new StringBuilder();
                        sb.append(stringTokenizer.nextToken());
                        // Example: bg_2.backup.jpg gives name bg_2.backup and base bg_2, and
                        // a.b.backup.jpg gives a.b. The loop stops while one token is left, and
                        // that token is the part dropped.
                        while (stringTokenizer.hasMoreTokens() && stringTokenizer.countTokens() > 1) {
                            if (stringTokenizer.hasMoreTokens()) {
                                sb.append(".");
                                sb.append(stringTokenizer.nextToken());
                            }
                        }
                        String baseName = sb.toString();
                        File restoreFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + baseName + ".jpg");
                        File encryptedFile = new File(path + File.separator + baseName + ".backup.jpg");
                        if (!encryptedFile.exists()) {
                            Log.i("VSET/SmartSwitchReceiver", "restoreImages : Encrypted image file is not exist, so return.");
                        } else {
                            File decryptedFile = AppInfoDao.decryptFile(cryptor, encryptedFile, restoreFile, cipherMode, cipherKey);
                            if (decryptedFile == null) {
                                Log.i("VSET/SmartSwitchReceiver", "restoreImages : Decrypt image file is failed");
                            } else {
                                // A decrypted file whose path contains segbackground.jpg is also
                                // copied to a fixed vendor directory.
                                if (decryptedFile.toString().contains("segbackground.jpg")) {
                                    FileUtil.copyFile(decryptedFile.toString(), "/data/vendor/segbackground" + File.separator + "segbackground.jpg");
                                }
                                // When AppInfoDao.decryptFile returns null, the length of the backup file itself
                                // is counted instead.
                                encryptedFile = decryptedFile;
                            }
                            length = (int) (encryptedFile.length() + length);
                        }
                    }
                }
                imagesLength = length;
            } else {
                Log.w("VSET/SmartSwitchReceiver", "restoreImages : There're no image file to restore, so return.");
                imagesLength = fileLength;
            }
            int imagesTotal = Optional.ofNullable(imagesLength).orElse(fileLength);
            Log.d("VSET/SmartSwitchReceiver", "restoreSettings : action = REQUEST_RESTORE_CAMERA | extraAction = ACTION_START");
            try {
                // The decrypted settings go to a temp file inside path, which the cleanup at the
                // end of doInBackground deletes.
                File tempFile = new File(path + File.separator + "vce_temp_file.xml");
                File backupFile = new File(path + File.separator + "vce_setting_backup.xml");
                // A missing backup sets result and errorCode to 1. Both are reset to 0 below if
                // the images added any bytes.
                if (!backupFile.exists()) {
                    Log.e("VSET/SmartSwitchReceiver", "restoreSettings : Encrypted file does not exist, so return.");
                    this.result = 1;
                    this.errorCode = 1;
                    settingsLength = fileLength;
                } else {
                    // When AppInfoDao.decryptFile returns null, the backup file is parsed as it is.
                    File decryptedFile = AppInfoDao.decryptFile(cryptor, backupFile, tempFile, cipherMode, cipherKey);
                    if (decryptedFile == null) {
                        Log.d("VSET/SmartSwitchReceiver", "restoreSettings : Decrypt failed.");
                    } else {
                        backupFile = decryptedFile;
                    }
                    // readXmlFile applies each setting as it parses. It returns the parsed file's
                    // size, or 0 with errorCode set.
                    settingsLength = readXmlFile(backupFile);
                }
            } catch (Exception e) {
                Log.e("VSET/SmartSwitchReceiver", "restoreSettings : Exception is occurred.");
            }
            fileLength = Optional.ofNullable(settingsLength).orElse(fileLength) + imagesTotal;
        }
        Log.i("VSET/SmartSwitchReceiver", "doInBackground: " + operation + ", uris: " + uriList.get(0) + ", copyCount: " + copyCount + ", fileLength: " + fileLength);
        // Any non-zero total counts as success and clears the error codes set earlier, so a
        // partial backup or restore is reported as success. Example: a restore with no settings
        // file but 5000 bytes of images ends with result 0, errorCode 0 and size 5000. A zero
        // total keeps whatever codes were set.
        if (fileLength.intValue() != 0) {
            this.result = 0;
            this.errorCode = 0;
        }
        // Only entries directly inside path are deleted. File.delete does not recurse, so a
        // subdirectory is removed only if it is already empty.
        File pathDir = new File(path);
        if (pathDir.exists()) {
            File[] listFiles = pathDir.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (!file.delete()) {
                        Log.i("VSET/SmartSwitchReceiver", "doInBackground - failed to delete file");
                    }
                }
            }
        }
        return fileLength;
    }

    /**
     * Compares canonical paths, adding a trailing separator to the base, so /d/x is inside /d but
     * /d2/x is not, and the directory is not inside itself. A failure to canonicalise counts as
     * outside.
     */
    private static boolean isWithinDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Serialises one element per key under a vset_setting root, reading current values from the
     * repository, and returns the file size, or 0 on failure. Feature flags are not checked here,
     * so every key is written; setSettingsValue applies the flags on restore.
     */
    public final int createXmlFile(File file) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(fileOutputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "vset_setting");
            for (Key key : sEnableKeyMap.keySet()) {
                Log.i("VSET/SmartSwitchReceiver", "createXmlFile: " + key.name());
                // A key is matched by whether key.name() contains a key's toString(). The branches
                // are checked in this order, and the first one that matches decides.
                if (key.name().contains(Key.ENABLED.toString())) {
                    serializer.startTag(null, key.name());
                    serializer.text(VsetPreferences.checkVsetEnabled(AppInfoRepository.INSTANCE.context) ? "on" : "off");
                    serializer.endTag(null, key.name());
                } else if (key.name().contains(Key.COLOR_LIST.toString())) {
                    RingBuffer<ColorPickerInfo> colorList = new RingBuffer<>();
                    colorList.parse(AppInfoRepository.INSTANCE.getImageDao().getRecentColorPickerInfoList());
                    Log.i("VSET/SmartSwitchReceiver", "createXmlFile: color list length " + colorList.size());
                    // An empty list writes no element, so a restore leaves the stored list as it
                    // is.
                    if (colorList.size() < 1) {
                        Log.i("VSET/SmartSwitchReceiver", "createXmlFile: there is no colors");
                    } else {
                        serializer.startTag(null, key.name());
                        // Lists are written as uid#value with % after each entry, the format
                        // setSettingsValue splits. Example: uids 0 and 1 with colours -65536 and
                        // 255 give "0#-65536%1#255%".
                        StringBuffer strBuffer = new StringBuffer();
                        for (ColorPickerInfo colorPickerInfo : colorList) {
                            Log.i("VSET/SmartSwitchReceiver", "createXmlFile: " + colorPickerInfo.toString());
                            strBuffer.append(colorPickerInfo.uid);
                            strBuffer.append("#");
                            strBuffer.append(colorPickerInfo.color);
                            strBuffer.append("%");
                        }
                        String colorText = strBuffer.toString();
                        serializer.text(colorText);
                        String[] split = colorText.split("%");
                        int length = split.length;
                        for (int i = 0; i < length; i++) {
                            Log.i("VSET/SmartSwitchReceiver", "color : " + split[i]);
                        }
                        serializer.endTag(null, key.name());
                    }
                } else if (key.name().contains(Key.IMAGE_LIST.toString())) {
                    RingBuffer<GalleryPickerInfo> galleryList = new RingBuffer<>();
                    galleryList.parse(AppInfoRepository.INSTANCE.getImageDao().getGalleryPickerInfoList());
                    Log.i("VSET/SmartSwitchReceiver", "createXmlFile: gallery list length " + galleryList.size());
                    if (galleryList.size() < 1) {
                        Log.w("VSET/SmartSwitchReceiver", "createXmlFile: there is no images");
                    } else {
                        serializer.startTag(null, key.name());
                        StringBuffer strBuffer2 = new StringBuffer();
                        for (GalleryPickerInfo galleryPickerInfo : galleryList) {
                            Log.i("VSET/SmartSwitchReceiver", "createXmlFile: " + galleryPickerInfo.toString());
                            strBuffer2.append(galleryPickerInfo.uid);
                            strBuffer2.append("#");
                            strBuffer2.append(galleryPickerInfo.rawImagePath);
                            strBuffer2.append("%");
                        }
                        String imageText = strBuffer2.toString();
                        serializer.text(imageText);
                        String[] split2 = imageText.split("%");
                        int length2 = split2.length;
                        for (int i2 = 0; i2 < length2; i2++) {
                            Log.i("VSET/SmartSwitchReceiver", "image : " + split2[i2]);
                        }
                        serializer.endTag(null, key.name());
                    }
                } else if (key.name().contains(Key.BLUR_LEVEL.toString())) {
                    serializer.startTag(null, key.name());
                    serializer.text(AppInfoRepository.INSTANCE.getBlurLevel() + "");
                    serializer.endTag(null, key.name());
                } else if (key.name().contains(Key.COLOR_INDEX.toString())) {
                    serializer.startTag(null, key.name());
                    // The colour index is read from repository.selectedColorIndex, whereas restore
                    // writes it only to preferences.
                    serializer.text(AppInfoRepository.INSTANCE.selectedColorIndex.get() + "");
                    serializer.endTag(null, key.name());
                } else if (key.name().contains(Key.IMAGE_INDEX.toString())) {
                    RingBuffer<GalleryPickerInfo> galleryList3 = new RingBuffer<>();
                    AppInfoRepository repository = AppInfoRepository.INSTANCE;
                    galleryList3.parse(repository.getImageDao().getGalleryPickerInfoList());
                    Log.i("VSET/SmartSwitchReceiver", "createXmlFile: gallery list length " + galleryList3.size());
                    // The image index is written only when there are stored gallery images.
                    if (!galleryList3.isEmpty()) {
                        serializer.startTag(null, key.name());
                        serializer.text(repository.selectedImageIndex.get() + "");
                        serializer.endTag(null, key.name());
                    }
                } else if (key.name().contains(Key.SETTING_SEGMENTATION_AUTOFRAMING.toString())) {
                    serializer.startTag(null, key.name());
                    serializer.text(AppInfoRepository.INSTANCE.getSegmentationMode() + "");
                    serializer.endTag(null, key.name());
                } else if (key.name().contains(Key.SETTING_EV_LEVEL.toString())) {
                    serializer.startTag(null, key.name());
                    serializer.text(AppInfoRepository.INSTANCE.getAeExposureCompensation() + "");
                    serializer.endTag(null, key.name());
                } else if (key.name().contains(Key.SETTING_BEAUTY_LEVEL.toString())) {
                    serializer.startTag(null, key.name());
                    serializer.text(AppInfoRepository.INSTANCE.getBeautyLevel() + "");
                    serializer.endTag(null, key.name());
                } else if (key.name().contains(Key.SETTING_WB_LEVEL.toString())) {
                    serializer.startTag(null, key.name());
                    serializer.text(AppInfoRepository.INSTANCE.getWbLevel() + "");
                    serializer.endTag(null, key.name());
                } else if (key.name().contains(Key.SETTING_SEGMENTATION_SHOWONLYME.toString())) {
                    serializer.startTag(null, key.name());
                    serializer.text(AppInfoRepository.INSTANCE.isShowOnlyMeEnabled() + "");
                    serializer.endTag(null, key.name());
                }
            }
            serializer.endTag(null, "vset_setting");
            serializer.endDocument();
            // Flushes the serializer before reading the length, so all the XML it holds is in the
            // file when it is measured.
            serializer.flush();
            return (int) file.length();
        } catch (IOException e) {
            Log.e("VSET/SmartSwitchReceiver", "createXmlFile : Exception is occurred because of storage full.");
            this.errorCode = 2;
            return 0;
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.e("VSET/SmartSwitchReceiver", "createXmlFile : Exception is occurred because of unknown error.");
            this.errorCode = 1;
            return 0;
        }
    }

    /**
     * Pull-parses the XML and passes each text node, with the name of its enclosing tag, to
     * setSettingsValue, so settings are applied while parsing. A failure part way keeps the
     * settings already applied. Returns the file size, or 0 with errorCode set.
     */
    public final int readXmlFile(File file) {
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(fileInputStream, "UTF-8");
            String tag = null;
            int eventType = parser.getEventType();
            int count = 0;
            // The event numbers are XmlPullParser constants: 1 END_DOCUMENT, 2 START_TAG, 3
            // END_TAG, 4 TEXT. tag holds the open element's name and is cleared at its end tag, so
            // text after an end tag is not applied.
            while (eventType != 1) {
                if (eventType != 2) {
                    if (eventType != 3) {
                        if (eventType == 4 && tag != null) {
                            String text = parser.getText();
                            Log.d("VSET/SmartSwitchReceiver", "readXmlFile : tag = " + tag + ", value = " + text);
                            setSettingsValue(tag, text);
                            // count includes text that setSettingsValue rejects, so it only
                            // detects a file with no text at all.
                            count++;
                        }
                    } else {
                        tag = null;
                    }
                } else {
                    tag = parser.getName();
                }
                eventType = parser.next();
            }
            if (count == 0) {
                Log.e("VSET/SmartSwitchReceiver", "readXmlFile : There're no items to backup, so return.");
                // A file with no text sets errorCode 3 and returns 0.
                this.errorCode = 3;
                return 0;
            }
            return (int) file.length();
        } catch (IOException e) {
            Log.e("VSET/SmartSwitchReceiver", "readXmlFile : Exception is occurred because of storage full.");
            this.errorCode = 2;
            return 0;
        } catch (IllegalStateException e) {
            Log.e("VSET/SmartSwitchReceiver", "readXmlFile : Exception is occurred because of IllegalStateException error");
            this.errorCode = 1;
            return 0;
        } catch (IllegalArgumentException e) {
            Log.e("VSET/SmartSwitchReceiver", "readXmlFile : Exception is occurred because of IllegalArgumentException error");
            this.errorCode = 1;
            return 0;
        } catch (XmlPullParserException e) {
            // Malformed XML sets errorCode 3.
            Log.e("VSET/SmartSwitchReceiver", "readXmlFile : Exception is occurred because of invalid data.");
            this.errorCode = 3;
            return 0;
        }
    }

    /**
     * Runs on the main thread with the total from doInBackground. Operation 1 sends the backup
     * response with the session time, and any other value sends the restore response. The
     * broadcast reaches only receivers that hold the given permission.
     */
    @Override
    public final void onPostExecute(Object obj) {
        Integer num = (Integer) obj;
        Intent intent;
        if (this.operation == 1) {
            intent = new Intent("com.samsung.android.intent.action.RESPONSE_BACKUP_VIDEO_CALL_EFFECTS");
            intent.putExtra("EXPORT_SESSION_TIME", this.exportSessionTime);
        } else {
            intent = new Intent("com.samsung.android.intent.action.RESPONSE_RESTORE_VIDEO_CALL_EFFECTS");
        }
        intent.putExtra("RESULT", this.result);
        intent.putExtra("ERR_CODE", this.errorCode);
        intent.putExtra("REQ_SIZE", num);
        intent.putExtra("SOURCE", this.source);
        Log.d("VSET/SmartSwitchReceiver", "onPostExecute : mResult = " + this.result + ", ErrorCode = " + this.errorCode + ", fileLength = " + num);
        this.context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS");
    }
}
