#!/usr/bin/env bash
# Unpacks the served .aar libraries and makes R (and the binary resources Robolectric reads) with aapt.
set -e
mkdir -p target/classes target/test-classes target/generated-sources/r
for a in target/aars/*.aar; do n=target/aar/$(basename "$a" .aar); mkdir -p "$n"; unzip -q -o "$a" -d "$n"; done
RES=""; PK=""
for n in target/aar/*; do
  [ -d "$n/res" ] && RES="$RES -S $n/res"
  [ -s "$n/R.txt" ] && PK="$PK:$(grep -o 'package="[^"]*"' "$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  [ -f "$n/classes.jar" ] && (cd target/classes && unzip -q -o "../../$n/classes.jar" -x 'META-INF/*')
done
for a in target/test-aars/*.aar; do
  [ -e "$a" ] || continue
  unzip -q -o -p "$a" classes.jar > target/t.jar && (cd target/test-classes && unzip -q -o ../t.jar -x 'META-INF/*')
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "${PK#:}:com.sylarix.module:com.sylarix.androidframe:welrevio.umengcenter"
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=app.elsator
EOP
