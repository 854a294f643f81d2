#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs through Debian's aapt: writes R for the
# manifest package, for each package in $1 (colon-separated) and for each AAR's package, the
# resource APK that Robolectric loads, and the test config that names it.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Each AAR is unpacked once into target/aars/NAME; its classes go into target/classes.
for a in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" "$T/classes"
    (cd "$d" && jar xf "$OLDPWD/$a")
    if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$OLDPWD/$d/classes.jar" && rm -rf META-INF); fi
  fi
done
args=(-S src/main/res)
pkgs="$1"
for d in "$T"/aars/*/; do
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${args[@]}" -A src/main/assets \
  --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
PROPS
