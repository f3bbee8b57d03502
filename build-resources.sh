#!/usr/bin/env bash
# Does the Android build's part that Maven lacks, for `mvn test` (the pom runs it before compiling):
# puts the AndroidX AARs' classes on the class path (androidx.test's on the test class path only),
# links the app's res/ and the AARs' res/ with Debian's aapt against framework-res.apk, writes the
# AndroidX R classes with the ids of that one link, and tells Robolectric where the linked
# resources and the manifest are. The app's own R is src/main/java/.../R.java, pinned by public.xml.
set -euo pipefail
cd "$(dirname "$0")"
base=$PWD
t=target
rm -rf "$t/aar-unpacked" "$t/generated-sources/aapt" "$t/aapt-r"
mkdir -p "$t/aapt-r" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/aapt"
res=()
packages=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar-unpacked/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  case "$name" in androidx.test.*) classes="$t/test-classes" ;; *) classes="$t/classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 reads an id only in the form <item type="id" .../>.
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" -J "$t/aapt-r"
# One R for every library package, with the ids of the link above.
for pkg in "${packages[@]}"; do
  out="$t/generated-sources/aapt/${pkg//.//}"
  mkdir -p "$out"
  sed "s/^package .*;/package $pkg;/" "$t/aapt-r/R.java" > "$out/R.java"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
android_custom_package=com.zenvilix.notificationlistener
PROPS
