#!/usr/bin/env bash
# Called by Maven in generate-sources: puts the AARs' classes on the class path and makes R with aapt.
#  - target/aars/main/*.aar: unpacked to target/aar/<name>/, classes.jar (+ libs/*.jar) into target/classes
#  - target/aars/test/*.aar that are test-only (androidx.test monitor, ...): classes into target/test-classes
#  - one aapt call over the app's res and every AAR's res: R.java for the app and each library package,
#    target/resources.ap_ (resources + assets) for Robolectric, found via com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # unpack <aar> <classes dir>
  local aar=$1 out=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
    rm -rf "$out" && mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
  fi
  mkdir -p "$2"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  return 0
}

res_args=() packages=()
for aar in $T/aars/main/*.aar; do
  unpack "$aar" $T/classes
  out=$T/aar/$(basename "$aar" .aar)
  [ -d "$out/res" ] && res_args+=(-S "$out/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
done
for aar in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --auto-add-overlay --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  "${assets[@]}" -I "$FRAMEWORK" -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tallevan.learnrussian
PROPS
