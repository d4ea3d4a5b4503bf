#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks the AARs that Maven copied to target/aars, puts
# their classes on the class path (target/classes; Robolectric's own under target/test-classes)
# and runs Debian's aapt over the app's res/ and assets/ and the AARs' res/: R.java for the app and
# for each library package, and target/resources.ap_, the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
rm -rf $aars/unpacked && mkdir -p $aars/unpacked
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
res=() packages=()
for aar in $aars/*.aar $aars/test/*.aar; do
  dir=$aars/unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  classes=target/classes
  [[ $aar == $aars/test/* ]] && classes=target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $classes; fi
  done
  [[ $aar == $aars/test/* ]] && continue
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A src/main/assets -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd :)"
echo "android_resource_apk=$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
