#!/bin/sh
# Unpacks the AARs that tools/aars copied to <build dir>/aar-files, then compiles the app's
# resources and theirs with Debian's aapt2 and links them against framework-res.apk: the resource
# APK and test config that Robolectric reads, and R for the app and for every library package (and
# for `app`, the package some of the code imports R from).
set -e
base=$(cd "$(dirname "$0")/.." && pwd)
build=${1:-$base/target}
aars=$build/aar
out=$build/res
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$out" "$aars"
for file in "$build"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  mkdir -p "$aars/$name"
  (cd "$aars/$name" && unzip -q -o "$file")
done
mkdir -p "$out/flat" "$out/r" "$out/assets" "$out/test-config/com/android/tools"
overlays=""
packages="app"
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$out/flat/$name.zip"
    overlays="$overlays -R $out/flat/$name.zip"
  fi
done
aapt2 compile --dir "$base/src/main/res" -o "$out/flat/app.zip"
# shellcheck disable=SC2086
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  --extra-packages "$packages" --java "$out/r" -o "$out/resources.ap_" $overlays -R "$out/flat/app.zip"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_custom_package=com.valtavo.proxy.unblock.privatevpn.fastvpn
PROPS
