#!/bin/sh
# Android resources without the Android SDK: run by Maven (generate-sources) after the AARs are copied.
set -e
mkdir -p target/aar target/r target/test-classes/com/android/tools
S= P=com.kwad.sdk
for a in target/dependency/*.aar; do
  d=target/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
# aapt v1 does not know aapt2's <id name="x"/> shorthand
find target/aar -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#; s#</id>#</item>#' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r --extra-packages "$P" -F target/res.apk
javac --release 17 -nowarn -d target/classes $(find target/r -name R.java)
echo "android_resource_apk=$PWD/target/res.apk" > target/test-classes/com/android/tools/test_config.properties
