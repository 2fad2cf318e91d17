#!/usr/bin/env bash
# Run by Maven before compiling: puts the classes of the AARs in target/aar on the class path, makes the R classes
# and the resource APK with Debian's aapt, and points Robolectric at that APK and the manifest.
set -e
cd "$(dirname "$0")/target"
res=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  if [ -s "$dir/R.txt" ]; then
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -om1 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
mkdir -p r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk \
  --custom-package com.android.pianotilesgame --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/app.apk" "$(realpath ../src/main/AndroidManifest.xml)" \
  > test-classes/com/android/tools/test_config.properties
