#!/usr/bin/env bash
# Run by Maven before compiling: puts the classes of the AARs in target/aar on the class path and links
# the app's and their resources with aapt into the R classes and target/resources.ap_ for Robolectric.
set -e
res=(-S src/main/res) pkgs=
for a in target/aar/*.aar; do
  d=target/aar-x/$(basename "$a" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d target/classes; done
  [ -d "$d/res" ] || continue
  grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
  res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${pkgs#:}"
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" "android_resource_apk=$PWD/target/resources.ap_" \
  android_custom_package=com.belvoza.flashlight > target/test-classes/com/android/tools/test_config.properties
