#!/usr/bin/env bash
# Makes R for the app and every library package, and the packaged resources Robolectric reads
# (target/resources.ap_, named in com/android/tools/test_config.properties on the test class path).
set -euo pipefail
root="$(cd "$1" && pwd)"; out="$2"
libs="$root/deps/target"
gen="$out/generated-sources/r"; mkdir -p "$gen" "$out/test-classes/com/android/tools"
res_args=(-S "${APP_RES:-$root/src/main/res}")
for d in "$libs"/aar-res/*/res; do res_args+=(-S "$d"); done
pkgs="$(paste -sd: "$libs/aar-packages.txt"):com.cyvito.basesdk:elrito.resguard.android.rgsdk:elrito.resguard.android.rgcore:elrito.resguard.android.rgdetector:elrito.resguard.android.rgrecorder"
assets=(); [[ -d "$root/src/main/assets" ]] && assets=(-A "$root/src/main/assets")
aapt package -f -m -0 tflite -0 tmp --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$pkgs" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.cyvito.kekeapp
P
# the cough SDK's native library (stand-in, stubs/native)
if [[ -f "$root/stubs/native/build.sh" ]]; then bash "$root/stubs/native/build.sh" "$out/native"; fi
