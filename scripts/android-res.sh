#!/bin/sh
# Called by the pom in generate-sources, after the AARs are copied into target/aar:
# puts the libraries' classes on the class path, compiles all resources with Debian's aapt
# into R and target/resources.ap_, and tells Robolectric where they are.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for a in $T/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$a" -d "$d"; fi
done
for d in $T/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
done

# aapt v1 reads neither <id name=".."/> in values nor a format on an android: attribute
# inside a styleable, nor an @id/ that its layout declares further down; all three are
# rewritten in the unpacked copies.
for f in $T/aar/*/res/values/*.xml; do
  sed -i -e 's/<id name=/<item type="id" name=/g' \
         -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
         -e 's/\(<attr name="android:[A-Za-z]*"\) format="[^"]*"/\1/g' "$f"
done
sed -i 's/"@id\//"@+id\//g' $T/aar/*/res/layout*/*.xml

# Resource directories: the app's first, then material, appcompat, the rest, core last.
RES="-S src/main/res"
PKGS=""
add() {
  if [ ! -d "$1/res" ] || [ -z "$(ls -A "$1/res")" ]; then return 0; fi
  RES="$RES -S $1/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1)
  PKGS="$PKGS${PKGS:+:}$p"
}
add $T/aar/material
add $T/aar/appcompat
for d in $T/aar/*; do
  case $(basename $d) in material|appcompat|core) ;; *) add $d ;; esac
done
add $T/aar/core

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -A stubs/assets -I $FRAMEWORK -J $T/generated-sources/r \
  --extra-packages "$PKGS" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.zenrira.yixun
PROPS
