#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs (target/aars/*.aar,
# test-only ones in target/test-aars/*.aar) and Jetify.java rewrote android.support references.
#  - unzips each AAR to target/aars/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
#    (test AARs: into target/test-classes), so kotlinc, javac and surefire see them
#  - one aapt run over the app's res + every AAR's res: R.java for the app package and, via
#    --extra-packages, for each AAR package (same ids as the packaged table), plus
#    target/resources.ap_ (binary manifest, resources.arsc, compiled res/, assets/) for Robolectric.
set -euo pipefail
APP_PKG="$1"
cd "$(dirname "$0")/../.."            # project basedir
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

for aar in "$T"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/test-classes"
done

res_args=(-S src/main/res)
pkgs=()
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only shorthand <id name="x"/> -> aapt1's <item type="id" name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' {} +
    res_args+=(-S "$d/res")
  fi
  # a library gets an R class when its R.txt lists symbols (as AGP does)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# first -S (the app) wins over the library overlays; --auto-add-overlay lets overlays add new resources
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"
echo "aapt: R for $APP_PKG + ${#pkgs[@]} library packages; $T/resources.ap_ $(stat -c %s "$T/resources.ap_") bytes"
