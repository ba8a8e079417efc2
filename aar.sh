#!/bin/bash
# Android resources and AAR classes for a plain Maven build (run by pom.xml in generate-sources).
#  - every AAR copied to target/aar/ by maven-dependency-plugin: classes.jar (+ libs/*.jar) -> target/classes
#  - aapt2 (Debian package "aapt"): compile each AAR's res/ and src/main/res, link them against
#    Debian's API-29 framework-res.apk (+ android-ext: API 30+ framework names the AARs use, with
#    their real IDs) -> target/resources.ap_ and R.java for the app and every AAR package that has R
#  - Robolectric's com/android/tools/test_config.properties -> target/test-classes
# usage: aar.sh TARGET_DIR APP_PACKAGE FRAMEWORK_RES_APK     (run from the project directory)
set -euo pipefail
T=$1 PKG=$2 FW=$3
mkdir -p "$T/classes" "$T/aapt2" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
flats=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then                            # once per AAR version
    unzip -q -o "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
    done
    # this aapt2 (Android 10) knows no <macro> (material >= 1.9): inline them
    for v in $(grep -l '<macro ' "$d"/res/values/*.xml 2>/dev/null); do
      sed -n 's|^ *<macro name="\([^"]*\)">\(.*\)</macro> *$|s#@macro/\1\\b#\2#g|p' "$v" > "$d/macros.sed"
      sed -i '/^ *<macro name=/d' "$v"
      grep -rl '@macro/' "$d/res" | xargs -r sed -i -f "$d/macros.sed" -f "$d/macros.sed"
    done
  fi
  if [ -d "$d/res" ]; then
    [ -f "$d.flat.zip" ] || aapt2 compile --dir "$d/res" -o "$d.flat.zip"
    flats+=(-R "$d.flat.zip")
  fi
  if [ -s "$d/R.txt" ]; then                       # R.java only for AARs whose code uses R
    pkgs+=("$(grep -o -m1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
# link again only when res/, the manifest, android-ext or an AAR changed (keeps R.java as is for javac)
if [ -f "$T/resources.ap_" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] &&
   [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml android-ext "$T/aar" -newer "$T/resources.ap_" -print -quit)" ]; then
  exit 0
fi
aapt package -f -x -M android-ext/AndroidManifest.xml -S android-ext/res -F "$T/aapt2/android-ext.apk"
aapt2 compile --dir src/main/res -o "$T/aapt2/app.zip"
aapt2 link --auto-add-overlay -A src/main/assets -I "$FW" -I "$T/aapt2/android-ext.apk" --manifest src/main/AndroidManifest.xml \
  "${flats[@]}" -R "$T/aapt2/app.zip" \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -o "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
