#!/usr/bin/env bash
# Run by Maven after antrun copies the AARs to target/aar: their classes go to target/classes, and
# aapt links their resources with the example's manifest into target/android.apk and an R class each.
set -e
cd target
res=() pkgs=()
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res+=(-S "$d/res") && sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values/values.xml 2>/dev/null || true
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
manifest=$(realpath ../example/AndroidManifest.xml)
rm -rf gen && mkdir -p gen classes/com/android/tools
aapt package -f -m -J gen -M "$manifest" -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F android.apk
javac -nowarn -d classes $(find gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/android.apk" "$manifest" > classes/com/android/tools/test_config.properties
